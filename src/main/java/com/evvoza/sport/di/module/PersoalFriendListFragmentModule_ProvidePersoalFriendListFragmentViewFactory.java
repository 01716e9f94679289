/*
 * Produces the PersoalFriendListFragment contract View by asking the module given to the
 * constructor or to create; get, provideView and the static proxy all lead to the same getView
 * call and null check.
 */
package com.evvoza.sport.di.module;

import com.evvoza.sport.mvp.contract.PersoalFriendListFragmentContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PersoalFriendListFragmentModule_ProvidePersoalFriendListFragmentViewFactory implements Factory<PersoalFriendListFragmentContract.View> {
  private final PersoalFriendListFragmentModule module;

  @Override
  public PersoalFriendListFragmentContract.View get() {
  return provideView();
  }

  public PersoalFriendListFragmentModule_ProvidePersoalFriendListFragmentViewFactory(PersoalFriendListFragmentModule module) {
  this.module = module;
  }

  public PersoalFriendListFragmentContract.View provideView() {
  return proxyProvideView(module);
  }

  public static PersoalFriendListFragmentModule_ProvidePersoalFriendListFragmentViewFactory create(PersoalFriendListFragmentModule module) {
  return new PersoalFriendListFragmentModule_ProvidePersoalFriendListFragmentViewFactory(module);
  }

  public static PersoalFriendListFragmentContract.View proxyProvideView(PersoalFriendListFragmentModule instance) {
  // getView returns the constructor argument, so a module built with a null view makes this throw
  // a NullPointerException.
  return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
