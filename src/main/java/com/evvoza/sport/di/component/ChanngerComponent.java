/*
 * Injection contract whose single method supplies ChanngerFragment's dependencies.
 */
package com.evvoza.sport.di.component;

import com.evvoza.sport.mvp.ui.fragment.ChanngerFragment;

public interface ChanngerComponent {
    void inject(ChanngerFragment fragment);
}
