/*
 * Static helpers that assign Gson and Application into the package-visible fields of a
 * ChallengeInviteModel; the factory calls them after construction.
 */
package com.evvoza.sport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

public final class ChallengeInviteModel_MembersInjector {
  public static void injectGson(ChallengeInviteModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(ChallengeInviteModel instance, Application application) {
    instance.application = application;
  }
}
