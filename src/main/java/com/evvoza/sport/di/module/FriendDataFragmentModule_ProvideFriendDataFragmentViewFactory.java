/*
 * Supplies the friend-data screen's contract View by asking the module captured at construction;
 * get, provideView and the static proxy form one call chain that ends in a null check.
 */
package com.evvoza.sport.di.module;

import com.evvoza.sport.mvp.contract.FriendDataFragmentContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FriendDataFragmentModule_ProvideFriendDataFragmentViewFactory implements Factory<FriendDataFragmentContract.View> {
  private final FriendDataFragmentModule module;

  @Override
  public FriendDataFragmentContract.View get() {
  return provideView();
  }

  public FriendDataFragmentModule_ProvideFriendDataFragmentViewFactory(FriendDataFragmentModule module) {
  this.module = module;
  }

  public FriendDataFragmentContract.View provideView() {
  return proxyProvideView(module);
  }

  public static FriendDataFragmentModule_ProvideFriendDataFragmentViewFactory create(FriendDataFragmentModule module) {
  return new FriendDataFragmentModule_ProvideFriendDataFragmentViewFactory(module);
  }

  public static FriendDataFragmentContract.View proxyProvideView(FriendDataFragmentModule instance) {
  // The module's view is returned as it is, and a null view makes checkNotNull throw a
  // NullPointerException with this message.
  return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
