/*
 * Produces the challenge-result contract Model. Each get() asks the provider for a concrete model,
 * routes it through the module and rejects null. The static create wraps a module and provider in
 * a new factory, and the static provideModel runs the provision step directly.
 */
package com.evvoza.sport.di.module;

import com.evvoza.sport.mvp.contract.ChanngeResultContract;
import com.evvoza.sport.mvp.model.ChanngeResultModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChanngeResultModule_ProvideChanngeResultModelFactory implements Factory<ChanngeResultContract.Model> {
  private final ChanngeResultModule module;

  private final Provider<ChanngeResultModel> provider;

  public ChanngeResultModule_ProvideChanngeResultModelFactory(ChanngeResultModule module, Provider<ChanngeResultModel> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ChanngeResultContract.Model get() {
    // The provider is called on every get(), and its value is passed into the module's
    // provideModel before the null check.
    return provideModel(module, provider.get());
  }

  public static ChanngeResultModule_ProvideChanngeResultModelFactory create(
      ChanngeResultModule module, Provider<ChanngeResultModel> provider) {
    return new ChanngeResultModule_ProvideChanngeResultModelFactory(module, provider);
  }

  public static ChanngeResultContract.Model provideModel(ChanngeResultModule instance, ChanngeResultModel model) {
    // checkNotNull throws NullPointerException with this message on a null result. A non-null
    // model comes back unchanged.
    return Preconditions.checkNotNull(instance.provideModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
