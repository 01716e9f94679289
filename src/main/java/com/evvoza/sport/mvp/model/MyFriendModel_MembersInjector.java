/*
 * Sets Gson and Application on a built MyFriendModel through its package-private fields, which
 * this class can reach because it shares their package.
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
public final class MyFriendModel_MembersInjector {
  public static void injectGson(MyFriendModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(MyFriendModel instance, Application application) {
    instance.application = application;
  }
}
