/*
 * Static helpers that assign Gson and Application into the package-visible fields of a
 * ChanngerModel; the factory calls them after construction.
 */
package com.evvoza.sport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

public final class ChanngerModel_MembersInjector {
  public static void injectGson(ChanngerModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(ChanngerModel instance, Application application) {
    instance.application = application;
  }
}
