/*
 * Stores the challenge-invite view given at construction and exposes it, along with the concrete
 * model widened to the contract's Model, to the factories in this package.
 */
package com.evvoza.sport.di.module;

import com.evvoza.sport.mvp.contract.ChallengeInviteContract;
import com.evvoza.sport.mvp.model.ChallengeInviteModel;

public class ChallengeInviteModule {

    private ChallengeInviteContract.View view;

    public ChallengeInviteModule(ChallengeInviteContract.View view) {
        this.view = view;
    }

    ChallengeInviteContract.View getView() {
        return view;
    }

    /**
     * Identity pass-through: the argument returned here is the same object, now seen as
     * ChallengeInviteContract.Model.
     */
    ChallengeInviteContract.Model provideModel(ChallengeInviteModel model) {
        return model;
    }
}
