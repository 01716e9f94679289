/*
 * Provides the weekly-rank contract Model. Each get() takes a concrete model from the provider,
 * passes it through the module's provideModel and rejects null. The static create returns a new
 * factory, and the static provideModel runs the provision step without one.
 */
package com.evvoza.sport.di.module;

import com.evvoza.sport.mvp.contract.FirendWeekRankContract;
import com.evvoza.sport.mvp.model.FirendWeekRankModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FirendWeekRankModule_ProvideFirendWeekRankModelFactory implements Factory<FirendWeekRankContract.Model> {
  private final FirendWeekRankModule module;

  private final Provider<FirendWeekRankModel> provider;

  public FirendWeekRankModule_ProvideFirendWeekRankModelFactory(FirendWeekRankModule module, Provider<FirendWeekRankModel>
      provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public FirendWeekRankContract.Model get() {
    // Queries the provider on every request. Whether the model is new or shared depends on that
    // provider.
    return provideModel(module, provider.get());
  }

  public static FirendWeekRankModule_ProvideFirendWeekRankModelFactory create(
    FirendWeekRankModule module, Provider<FirendWeekRankModel> provider) {
    return new FirendWeekRankModule_ProvideFirendWeekRankModelFactory(module, provider);
  }

  public static FirendWeekRankContract.Model provideModel(
    FirendWeekRankModule instance, FirendWeekRankModel model) {
    // A null result from the module triggers NullPointerException with this message. A non-null
    // model is returned as is. Same-package placement allows the call to the package-private
    // method.
    return Preconditions.checkNotNull(instance.provideModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
