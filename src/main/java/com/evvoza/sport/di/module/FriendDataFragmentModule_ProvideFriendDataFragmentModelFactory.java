/*
 * Supplies the friend-data screen's contract Model: get delegates to provideModel, which pulls a
 * FriendDataFragmentModel from the injected provider and hands it to the module's provideModel,
 * and the static proxy then rejects a null result.
 */
package com.evvoza.sport.di.module;

import com.evvoza.sport.mvp.contract.FriendDataFragmentContract;
import com.evvoza.sport.mvp.model.FriendDataFragmentModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FriendDataFragmentModule_ProvideFriendDataFragmentModelFactory implements Factory<FriendDataFragmentContract.Model> {
  private final FriendDataFragmentModule module;

  /**
   * Queried again on every get call, since the factory keeps no instance of its own; whether
   * callers share one model depends on how this provider is scoped.
   */
  private final Provider<FriendDataFragmentModel> modelProvider;

  @Override
  public FriendDataFragmentContract.Model get() {
  return provideModel();
  }

  public FriendDataFragmentModule_ProvideFriendDataFragmentModelFactory(FriendDataFragmentModule module, Provider<FriendDataFragmentModel> modelProvider) {
  this.module = module;
  this.modelProvider = modelProvider;
  }

  public FriendDataFragmentContract.Model provideModel() {
  return proxyProvideModel(module, modelProvider.get());
  }

  public static FriendDataFragmentModule_ProvideFriendDataFragmentModelFactory create(FriendDataFragmentModule module, Provider<FriendDataFragmentModel> modelProvider) {
  return new FriendDataFragmentModule_ProvideFriendDataFragmentModelFactory(module, modelProvider);
  }

  public static FriendDataFragmentContract.Model proxyProvideModel(FriendDataFragmentModule instance, FriendDataFragmentModel model) {
  // Preconditions.checkNotNull throws a NullPointerException with this message if the module
  // returns null, so get never yields null.
  return Preconditions.checkNotNull(instance.provideModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
