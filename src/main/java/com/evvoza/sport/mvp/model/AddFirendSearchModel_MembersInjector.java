/*
 * Static helpers that write Gson and Application into the package-visible fields of an
 * AddFirendSearchModel; the factory calls them after construction.
 */
package com.evvoza.sport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

public final class AddFirendSearchModel_MembersInjector {
  public static void injectGson(AddFirendSearchModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(AddFirendSearchModel instance, Application application) {
    instance.application = application;
  }
}
