/*
 * Yields the MyFriend contract Model by fetching a MyFriendModel from the provider on each get,
 * passing it through bindModel and checking the result for null.
 */
package com.evvoza.sport.di.module;

import com.evvoza.sport.mvp.contract.MyFriendContract;
import com.evvoza.sport.mvp.model.MyFriendModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyFriendModule_ProvideMyFriendModelFactory implements Factory<MyFriendContract.Model> {
  private final MyFriendModule module;

  /**
   * Not cached by the factory, so each get asks this provider again.
   */
  private final Provider<MyFriendModel> modelProvider;

  @Override
  public MyFriendContract.Model get() {
  return provideModel();
  }

  public MyFriendModule_ProvideMyFriendModelFactory(MyFriendModule module, Provider<MyFriendModel> modelProvider) {
  this.module = module;
  this.modelProvider = modelProvider;
  }

  public MyFriendContract.Model provideModel() {
  return proxyProvideModel(module, modelProvider.get());
  }

  public static MyFriendModule_ProvideMyFriendModelFactory create(MyFriendModule module, Provider<MyFriendModel> modelProvider) {
  return new MyFriendModule_ProvideMyFriendModelFactory(module, modelProvider);
  }

  public static MyFriendContract.Model proxyProvideModel(MyFriendModule instance, MyFriendModel model) {
  // bindModel only widens the type, so a null here means the provider gave null, and checkNotNull
  // throws a NullPointerException.
  return Preconditions.checkNotNull(instance.bindModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
