/*
 * Creates the MyPersonalCenter contract Model: get calls provideModel, which fetches a
 * MyPersonalCenterModel from the provider, routes it through the module's bindModel and rejects a
 * null result.
 */
package com.evvoza.sport.di.module;

import com.evvoza.sport.mvp.contract.MyPersonalCenterContract;
import com.evvoza.sport.mvp.model.MyPersonalCenterModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyPersonalCenterModule_ProvideMyPersonalCenterModelFactory implements Factory<MyPersonalCenterContract.Model> {
  private final MyPersonalCenterModule module;

  /**
   * Queried on every get; whether successive calls return the same model depends on the provider's
   * scope, since this class stores none.
   */
  private final Provider<MyPersonalCenterModel> modelProvider;

  @Override
  public MyPersonalCenterContract.Model get() {
  return provideModel();
  }

  public MyPersonalCenterModule_ProvideMyPersonalCenterModelFactory(MyPersonalCenterModule module, Provider<MyPersonalCenterModel> modelProvider) {
  this.module = module;
  this.modelProvider = modelProvider;
  }

  public MyPersonalCenterContract.Model provideModel() {
  return proxyProvideModel(module, modelProvider.get());
  }

  public static MyPersonalCenterModule_ProvideMyPersonalCenterModelFactory create(MyPersonalCenterModule module, Provider<MyPersonalCenterModel> modelProvider) {
  return new MyPersonalCenterModule_ProvideMyPersonalCenterModelFactory(module, modelProvider);
  }

  public static MyPersonalCenterContract.Model proxyProvideModel(MyPersonalCenterModule instance, MyPersonalCenterModel model) {
  // With bindModel returning its input, checkNotNull throws a NullPointerException with this
  // message only when the provider supplied null.
  return Preconditions.checkNotNull(instance.bindModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
