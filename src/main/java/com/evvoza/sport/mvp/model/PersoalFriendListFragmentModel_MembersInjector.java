/*
 * Assigns Gson and Application to an existing PersoalFriendListFragmentModel by writing its
 * package-private fields directly, which works only because this class is in the same package.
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
public final class PersoalFriendListFragmentModel_MembersInjector {
  public static void injectGson(PersoalFriendListFragmentModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(PersoalFriendListFragmentModel instance,
      Application application) {
    instance.application = application;
  }
}
