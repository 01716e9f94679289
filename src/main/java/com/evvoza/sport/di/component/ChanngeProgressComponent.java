/*
 * Injection contract whose single method supplies ChanngeProgressActivity's dependencies.
 */
package com.evvoza.sport.di.component;

import com.evvoza.sport.mvp.ui.activity.ChanngeProgressActivity;

public interface ChanngeProgressComponent {
    void inject(ChanngeProgressActivity activity);
}
