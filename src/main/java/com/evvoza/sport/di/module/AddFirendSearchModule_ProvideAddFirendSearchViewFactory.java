/*
 * Hands out the add-friend-search view held by the module. Both get() and the static provideView
 * read the module's stored view and reject null, so the view must be set when the module is
 * constructed.
 */
package com.evvoza.sport.di.module;

import com.evvoza.sport.mvp.contract.AddFirendSearchContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddFirendSearchModule_ProvideAddFirendSearchViewFactory implements Factory<AddFirendSearchContract.View> {
  private final AddFirendSearchModule module;

  public AddFirendSearchModule_ProvideAddFirendSearchViewFactory(AddFirendSearchModule module) {
    this.module = module;
  }

  @Override
  public AddFirendSearchContract.View get() {
    // Reads the view again on each call, so every request returns whatever object the module
    // currently holds.
    return provideView(module);
  }

  public static AddFirendSearchModule_ProvideAddFirendSearchViewFactory create(
      AddFirendSearchModule module) {
    return new AddFirendSearchModule_ProvideAddFirendSearchViewFactory(module);
  }

  public static AddFirendSearchContract.View provideView(AddFirendSearchModule instance) {
    // A module constructed with a null view makes this throw a NullPointerException carrying the
    // message below.
    return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
