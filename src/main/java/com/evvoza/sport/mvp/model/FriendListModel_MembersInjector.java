/*
 * Writes Gson and Application into a FriendListModel's package-private fields, which is the step
 * the factory runs right after constructing the model.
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
public final class FriendListModel_MembersInjector {
  public static void injectGson(FriendListModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(FriendListModel instance, Application application) {
    instance.application = application;
  }
}
