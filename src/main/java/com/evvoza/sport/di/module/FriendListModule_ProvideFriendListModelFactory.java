/*
 * Builds the FriendList contract Model on each get by taking a FriendListModel from the provider,
 * routing it through bindModel and refusing a null result.
 */
package com.evvoza.sport.di.module;

import com.evvoza.sport.mvp.contract.FriendListContract;
import com.evvoza.sport.mvp.model.FriendListModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FriendListModule_ProvideFriendListModelFactory implements Factory<FriendListContract.Model> {
  private final FriendListModule module;

  /**
   * Asked for a fresh value on every get; this factory does not cache the model it returns.
   */
  private final Provider<FriendListModel> modelProvider;

  @Override
  public FriendListContract.Model get() {
  return provideModel();
  }

  public FriendListModule_ProvideFriendListModelFactory(FriendListModule module, Provider<FriendListModel> modelProvider) {
  this.module = module;
  this.modelProvider = modelProvider;
  }

  public FriendListContract.Model provideModel() {
  return proxyProvideModel(module, modelProvider.get());
  }

  public static FriendListModule_ProvideFriendListModelFactory create(FriendListModule module, Provider<FriendListModel> modelProvider) {
  return new FriendListModule_ProvideFriendListModelFactory(module, modelProvider);
  }

  public static FriendListContract.Model proxyProvideModel(FriendListModule instance, FriendListModel model) {
  // Since bindModel is an identity pass-through, a null here can only come from the provider, and
  // checkNotNull turns it into a NullPointerException.
  return Preconditions.checkNotNull(instance.bindModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
