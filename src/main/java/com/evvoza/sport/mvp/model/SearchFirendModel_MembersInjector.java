/*
 * Writes straight into SearchFirendModel's package-visible gson and application fields; each call
 * overwrites any earlier value and accepts null.
 */
package com.evvoza.sport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

public final class SearchFirendModel_MembersInjector {
  public static void injectGson(SearchFirendModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(SearchFirendModel instance, Application application) {
    instance.application = application;
  }
}
