// Replacement for MVPArms (com.jess.arms), written for this project: only the members the app calls.
package com.jess.arms.base;

import com.jess.arms.di.component.AppComponent;

/**
 * Implemented by the Application; BaseActivity and BaseFragment take the AppComponent from it.
 */
public interface App {
    AppComponent getAppComponent();
}
