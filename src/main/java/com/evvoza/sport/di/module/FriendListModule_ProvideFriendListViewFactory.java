/*
 * Returns the FriendList contract View stored in the module; get, provideView and the static proxy
 * all reach the same getView call and null check.
 */
package com.evvoza.sport.di.module;

import com.evvoza.sport.mvp.contract.FriendListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FriendListModule_ProvideFriendListViewFactory implements Factory<FriendListContract.View> {
  private final FriendListModule module;

  @Override
  public FriendListContract.View get() {
  return provideView();
  }

  public FriendListModule_ProvideFriendListViewFactory(FriendListModule module) {
  this.module = module;
  }

  public FriendListContract.View provideView() {
  return proxyProvideView(module);
  }

  public static FriendListModule_ProvideFriendListViewFactory create(FriendListModule module) {
  return new FriendListModule_ProvideFriendListViewFactory(module);
  }

  public static FriendListContract.View proxyProvideView(FriendListModule instance) {
  // The module's getView hands back the constructor argument, so a module built with a null view
  // makes this throw.
  return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
