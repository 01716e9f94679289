/*
 * Produces the FriendFsList contract View by reading it from the module given to the constructor
 * or to create; get, provideView and the static proxy all end in the same lookup.
 */
package com.evvoza.sport.di.module;

import com.evvoza.sport.mvp.contract.FriendFsListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FriendFsListModule_ProvideFriendFsListViewFactory implements Factory<FriendFsListContract.View> {
  private final FriendFsListModule module;

  @Override
  public FriendFsListContract.View get() {
  return provideView();
  }

  public FriendFsListModule_ProvideFriendFsListViewFactory(FriendFsListModule module) {
  this.module = module;
  }

  public FriendFsListContract.View provideView() {
  return proxyProvideView(module);
  }

  public static FriendFsListModule_ProvideFriendFsListViewFactory create(FriendFsListModule module) {
  return new FriendFsListModule_ProvideFriendFsListViewFactory(module);
  }

  public static FriendFsListContract.View proxyProvideView(FriendFsListModule instance) {
  // getView returns the constructor's view, so a module built with a null view makes this throw a
  // NullPointerException.
  return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
