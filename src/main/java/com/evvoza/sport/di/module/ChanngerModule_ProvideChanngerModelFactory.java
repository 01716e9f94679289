/*
 * Provides the challenge contract Model. get() takes a model from the provider, passes it through
 * the module's provideModel and null-checks the result. The static create returns a new factory,
 * and the static provideModel does the provision without one.
 */
package com.evvoza.sport.di.module;

import com.evvoza.sport.mvp.contract.ChanngerContract;
import com.evvoza.sport.mvp.model.ChanngerModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChanngerModule_ProvideChanngerModelFactory implements Factory<ChanngerContract.Model> {
  private final ChanngerModule module;

  private final Provider<ChanngerModel> provider;

  public ChanngerModule_ProvideChanngerModelFactory(ChanngerModule module, Provider<ChanngerModel> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ChanngerContract.Model get() {
    // Queries the provider on every request before routing the model through the module.
    return provideModel(module, provider.get());
  }

  public static ChanngerModule_ProvideChanngerModelFactory create(
      ChanngerModule module, Provider<ChanngerModel> provider) {
    return new ChanngerModule_ProvideChanngerModelFactory(module, provider);
  }

  public static ChanngerContract.Model provideModel(ChanngerModule instance, ChanngerModel model) {
    // If the module returns null, a NullPointerException with this message is thrown. Otherwise
    // the model is returned as is.
    return Preconditions.checkNotNull(instance.provideModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
