/*
 * Static helpers that assign Gson and Application into the package-visible fields of a
 * ContactsFriendModel; the factory calls them after construction.
 */
package com.evvoza.sport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

public final class ContactsFriendModel_MembersInjector {
  public static void injectGson(ContactsFriendModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(ContactsFriendModel instance, Application application) {
    instance.application = application;
  }
}
