/*
 * Static helpers that assign Gson and Application into the package-visible fields of a
 * FirendFsSearchModel; the factory calls them after construction.
 */
package com.evvoza.sport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

public final class FirendFsSearchModel_MembersInjector {
  public static void injectGson(FirendFsSearchModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(FirendFsSearchModel instance, Application application) {
    instance.application = application;
  }
}
