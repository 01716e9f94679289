/*
 * Provides the challenge-progress contract Model. Each get() fetches a concrete model from the
 * provider, hands it to the module's provideModel and then null-checks the result. The static
 * create builds a factory from a module and provider, and the static provideModel performs the
 * provision without one.
 */
package com.evvoza.sport.di.module;

import com.evvoza.sport.mvp.contract.ChanngeProgressContract;
import com.evvoza.sport.mvp.model.ChanngeProgressModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChanngeProgressModule_ProvideChanngeProgressModelFactory implements Factory<ChanngeProgressContract.Model> {
  private final ChanngeProgressModule module;

  private final Provider<ChanngeProgressModel> provider;

  public ChanngeProgressModule_ProvideChanngeProgressModelFactory(ChanngeProgressModule module, Provider<ChanngeProgressModel>
      provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ChanngeProgressContract.Model get() {
    // The provider is asked for a model on every request. The instance returned depends on that
    // provider's own setup.
    return provideModel(module, provider.get());
  }

  public static ChanngeProgressModule_ProvideChanngeProgressModelFactory create(
    ChanngeProgressModule module, Provider<ChanngeProgressModel> provider) {
    return new ChanngeProgressModule_ProvideChanngeProgressModelFactory(module, provider);
  }

  public static ChanngeProgressContract.Model provideModel(
    ChanngeProgressModule instance, ChanngeProgressModel model) {
    // A null from the module raises a NullPointerException with this message. Any non-null model
    // is returned without change. Same-package access is what allows the package-private call.
    return Preconditions.checkNotNull(instance.provideModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
