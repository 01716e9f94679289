/*
 * Yields the MyFriend contract View held by the module, reached from get through provideView and a
 * null-checked static proxy.
 */
package com.evvoza.sport.di.module;

import com.evvoza.sport.mvp.contract.MyFriendContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyFriendModule_ProvideMyFriendViewFactory implements Factory<MyFriendContract.View> {
  private final MyFriendModule module;

  @Override
  public MyFriendContract.View get() {
  return provideView();
  }

  public MyFriendModule_ProvideMyFriendViewFactory(MyFriendModule module) {
  this.module = module;
  }

  public MyFriendContract.View provideView() {
  return proxyProvideView(module);
  }

  public static MyFriendModule_ProvideMyFriendViewFactory create(MyFriendModule module) {
  return new MyFriendModule_ProvideMyFriendViewFactory(module);
  }

  public static MyFriendContract.View proxyProvideView(MyFriendModule instance) {
  // getView returns the constructor argument, so a null view stored in the module surfaces here as
  // a NullPointerException.
  return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
