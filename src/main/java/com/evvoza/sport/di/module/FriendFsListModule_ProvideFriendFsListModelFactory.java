/*
 * Produces the FriendFsList contract Model: get goes through provideModel, which fetches a
 * FriendFsListModel from the provider and passes it through the module's bindModel before a null
 * check.
 */
package com.evvoza.sport.di.module;

import com.evvoza.sport.mvp.contract.FriendFsListContract;
import com.evvoza.sport.mvp.model.FriendFsListModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FriendFsListModule_ProvideFriendFsListModelFactory implements Factory<FriendFsListContract.Model> {
  private final FriendFsListModule module;

  /**
   * Called on each get, because the factory caches nothing, so any sharing of the model comes from
   * the provider.
   */
  private final Provider<FriendFsListModel> modelProvider;

  @Override
  public FriendFsListContract.Model get() {
  return provideModel();
  }

  public FriendFsListModule_ProvideFriendFsListModelFactory(FriendFsListModule module, Provider<FriendFsListModel> modelProvider) {
  this.module = module;
  this.modelProvider = modelProvider;
  }

  public FriendFsListContract.Model provideModel() {
  return proxyProvideModel(module, modelProvider.get());
  }

  public static FriendFsListModule_ProvideFriendFsListModelFactory create(FriendFsListModule module, Provider<FriendFsListModel> modelProvider) {
  return new FriendFsListModule_ProvideFriendFsListModelFactory(module, modelProvider);
  }

  public static FriendFsListContract.Model proxyProvideModel(FriendFsListModule instance, FriendFsListModel model) {
  // bindModel returns the model it is given, so this throws a NullPointerException with the
  // message only when the provider yielded null.
  return Preconditions.checkNotNull(instance.bindModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
