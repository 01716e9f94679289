/*
 * Injection contract whose single method supplies ChanngeResultActivity's dependencies.
 */
package com.evvoza.sport.di.component;

import com.evvoza.sport.mvp.ui.activity.ChanngeResultActivity;

public interface ChanngeResultComponent {
    void inject(ChanngeResultActivity activity);
}
