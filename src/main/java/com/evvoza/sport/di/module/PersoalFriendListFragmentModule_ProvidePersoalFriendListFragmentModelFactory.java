/*
 * Produces the PersoalFriendListFragment contract Model: each get runs provideModel, which takes a
 * PersoalFriendListFragmentModel from the provider, passes it through the module's bindModel, and
 * hands the result to a static proxy that refuses null.
 */
package com.evvoza.sport.di.module;

import com.evvoza.sport.mvp.contract.PersoalFriendListFragmentContract;
import com.evvoza.sport.mvp.model.PersoalFriendListFragmentModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersoalFriendListFragmentModule_ProvidePersoalFriendListFragmentModelFactory implements Factory<PersoalFriendListFragmentContract.Model> {
  private final PersoalFriendListFragmentModule module;

  /**
   * Asked again on every get, because the factory holds no model of its own.
   */
  private final Provider<PersoalFriendListFragmentModel> modelProvider;

  @Override
  public PersoalFriendListFragmentContract.Model get() {
  return provideModel();
  }

  public PersoalFriendListFragmentModule_ProvidePersoalFriendListFragmentModelFactory(PersoalFriendListFragmentModule module, Provider<PersoalFriendListFragmentModel> modelProvider) {
  this.module = module;
  this.modelProvider = modelProvider;
  }

  public PersoalFriendListFragmentContract.Model provideModel() {
  return proxyProvideModel(module, modelProvider.get());
  }

  public static PersoalFriendListFragmentModule_ProvidePersoalFriendListFragmentModelFactory create(PersoalFriendListFragmentModule module, Provider<PersoalFriendListFragmentModel> modelProvider) {
  return new PersoalFriendListFragmentModule_ProvidePersoalFriendListFragmentModelFactory(module, modelProvider);
  }

  public static PersoalFriendListFragmentContract.Model proxyProvideModel(PersoalFriendListFragmentModule instance, PersoalFriendListFragmentModel model) {
  // bindModel returns what it receives, so this throws a NullPointerException with the message
  // exactly when the provider returned null.
  return Preconditions.checkNotNull(instance.bindModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
