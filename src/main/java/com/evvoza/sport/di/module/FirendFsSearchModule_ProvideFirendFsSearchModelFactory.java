/*
 * Produces the friend search contract Model. get() fetches a concrete model from the provider,
 * routes it through the module's provideModel and null-checks the result. The static create wraps
 * a module and provider in a factory, and the static provideModel performs the provision directly.
 */
package com.evvoza.sport.di.module;

import com.evvoza.sport.mvp.contract.FirendFsSearchContract;
import com.evvoza.sport.mvp.model.FirendFsSearchModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FirendFsSearchModule_ProvideFirendFsSearchModelFactory implements Factory<FirendFsSearchContract.Model> {
  private final FirendFsSearchModule module;

  private final Provider<FirendFsSearchModel> provider;

  public FirendFsSearchModule_ProvideFirendFsSearchModelFactory(FirendFsSearchModule module, Provider<FirendFsSearchModel>
      provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public FirendFsSearchContract.Model get() {
    // The provider is called anew on each get(), before its model reaches the module.
    return provideModel(module, provider.get());
  }

  public static FirendFsSearchModule_ProvideFirendFsSearchModelFactory create(
    FirendFsSearchModule module, Provider<FirendFsSearchModel> provider) {
    return new FirendFsSearchModule_ProvideFirendFsSearchModelFactory(module, provider);
  }

  public static FirendFsSearchContract.Model provideModel(
    FirendFsSearchModule instance, FirendFsSearchModel model) {
    // Throws NullPointerException with this message when the module yields null. Otherwise it
    // returns the model unchanged. The package-private method is reachable because both classes
    // are in the same package.
    return Preconditions.checkNotNull(instance.provideModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
