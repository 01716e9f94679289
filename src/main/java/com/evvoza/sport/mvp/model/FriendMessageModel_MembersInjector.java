/*
 * Fills the Gson and Application fields of a FriendMessageModel that has already been constructed,
 * relying on those fields being package-private in this same package.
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
public final class FriendMessageModel_MembersInjector {
  public static void injectGson(FriendMessageModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(FriendMessageModel instance, Application application) {
    instance.application = application;
  }
}
