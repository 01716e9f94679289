/*
 * Creates the MyPersonalCenter contract View by reading it from the module captured at
 * construction; get, provideView and the static proxy form one path that ends in a null check.
 */
package com.evvoza.sport.di.module;

import com.evvoza.sport.mvp.contract.MyPersonalCenterContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyPersonalCenterModule_ProvideMyPersonalCenterViewFactory implements Factory<MyPersonalCenterContract.View> {
  private final MyPersonalCenterModule module;

  @Override
  public MyPersonalCenterContract.View get() {
  return provideView();
  }

  public MyPersonalCenterModule_ProvideMyPersonalCenterViewFactory(MyPersonalCenterModule module) {
  this.module = module;
  }

  public MyPersonalCenterContract.View provideView() {
  return proxyProvideView(module);
  }

  public static MyPersonalCenterModule_ProvideMyPersonalCenterViewFactory create(MyPersonalCenterModule module) {
  return new MyPersonalCenterModule_ProvideMyPersonalCenterViewFactory(module);
  }

  public static MyPersonalCenterContract.View proxyProvideView(MyPersonalCenterModule instance) {
  // The stored view is returned as is, and if it was null, checkNotNull throws a
  // NullPointerException with this message.
  return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
