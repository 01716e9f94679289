/*
 * Resolves the FriendMessage contract Model: get calls provideModel, which takes a
 * FriendMessageModel from the provider, passes it through the module's bindModel and lets the
 * static proxy reject null.
 */
package com.evvoza.sport.di.module;

import com.evvoza.sport.mvp.contract.FriendMessageContract;
import com.evvoza.sport.mvp.model.FriendMessageModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FriendMessageModule_ProvideFriendMessageModelFactory implements Factory<FriendMessageContract.Model> {
  private final FriendMessageModule module;

  /**
   * Read on every get, so each call sees whatever the provider supplies at that moment.
   */
  private final Provider<FriendMessageModel> modelProvider;

  @Override
  public FriendMessageContract.Model get() {
  return provideModel();
  }

  public FriendMessageModule_ProvideFriendMessageModelFactory(FriendMessageModule module, Provider<FriendMessageModel> modelProvider) {
  this.module = module;
  this.modelProvider = modelProvider;
  }

  public FriendMessageContract.Model provideModel() {
  return proxyProvideModel(module, modelProvider.get());
  }

  public static FriendMessageModule_ProvideFriendMessageModelFactory create(FriendMessageModule module, Provider<FriendMessageModel> modelProvider) {
  return new FriendMessageModule_ProvideFriendMessageModelFactory(module, modelProvider);
  }

  public static FriendMessageContract.Model proxyProvideModel(FriendMessageModule instance, FriendMessageModel model) {
  // Because bindModel returns its argument, this throws a NullPointerException with the message
  // exactly when the provider returned null.
  return Preconditions.checkNotNull(instance.bindModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
