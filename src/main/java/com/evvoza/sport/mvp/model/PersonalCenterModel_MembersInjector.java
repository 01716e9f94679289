/*
 * Sets Gson and Application on a constructed PersonalCenterModel by writing its package-private
 * fields, which requires this class to share their package.
 */
package com.evvoza.sport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PersonalCenterModel_MembersInjector {
  public static void injectGson(PersonalCenterModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(PersonalCenterModel instance, Application application) {
    instance.application = application;
  }
}
