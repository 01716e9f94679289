/*
 * Assigns the Gson and Application fields of an existing FriendFsListModel. This works because
 * those fields are package-private and this class sits in the same package.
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
public final class FriendFsListModel_MembersInjector {
  public static void injectGson(FriendFsListModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(FriendFsListModel instance, Application application) {
    instance.application = application;
  }
}
