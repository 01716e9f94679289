/*
 * Supplies the friend search view stored in the module. get() and the static provideView both read
 * it and reject null, so the module must be constructed with a non-null view.
 */
package com.evvoza.sport.di.module;

import com.evvoza.sport.mvp.contract.FirendFsSearchContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirendFsSearchModule_ProvideFirendFsSearchViewFactory implements Factory<FirendFsSearchContract.View> {
  private final FirendFsSearchModule module;

  public FirendFsSearchModule_ProvideFirendFsSearchViewFactory(FirendFsSearchModule module) {
    this.module = module;
  }

  @Override
  public FirendFsSearchContract.View get() {
    // Reads the module's view on every call; the factory keeps no copy.
    return provideView(module);
  }

  public static FirendFsSearchModule_ProvideFirendFsSearchViewFactory create(
      FirendFsSearchModule module) {
    return new FirendFsSearchModule_ProvideFirendFsSearchViewFactory(module);
  }

  public static FirendFsSearchContract.View provideView(FirendFsSearchModule instance) {
    // A null view in the module makes this throw a NullPointerException with the message shown.
    return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
