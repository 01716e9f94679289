/*
 * Injection contract whose single method supplies ChallengeInviteActivity's dependencies.
 */
package com.evvoza.sport.di.component;

import com.evvoza.sport.mvp.ui.activity.ChallengeInviteActivity;

public interface ChallengeInviteComponent {
    void inject(ChallengeInviteActivity activity);
}
