/*
 * Injection contract whose single method supplies AddFirendSearchActivity's dependencies.
 */
package com.evvoza.sport.di.component;

import com.evvoza.sport.mvp.ui.activity.AddFirendSearchActivity;

public interface AddFirendSearchComponent {
    void inject(AddFirendSearchActivity activity);
}
