/*
 * Puts Gson and Application into the package-private fields of an already constructed
 * MyPersonalCenterModel, so this class must stay in the same package.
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
public final class MyPersonalCenterModel_MembersInjector {
  public static void injectGson(MyPersonalCenterModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(MyPersonalCenterModel instance, Application application) {
    instance.application = application;
  }
}
