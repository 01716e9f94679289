/*
 * Injection contract whose single method supplies ContactsFriendActivity's dependencies.
 */
package com.evvoza.sport.di.component;

import com.evvoza.sport.mvp.ui.activity.ContactsFriendActivity;

public interface ContactsFriendComponent {
    void inject(ContactsFriendActivity activity);
}
