/*
 * Resolves the FriendMessage contract View from the module passed to the constructor or to create,
 * through one chain from get to the static null-checked proxy.
 */
package com.evvoza.sport.di.module;

import com.evvoza.sport.mvp.contract.FriendMessageContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FriendMessageModule_ProvideFriendMessageViewFactory implements Factory<FriendMessageContract.View> {
  private final FriendMessageModule module;

  @Override
  public FriendMessageContract.View get() {
  return provideView();
  }

  public FriendMessageModule_ProvideFriendMessageViewFactory(FriendMessageModule module) {
  this.module = module;
  }

  public FriendMessageContract.View provideView() {
  return proxyProvideView(module);
  }

  public static FriendMessageModule_ProvideFriendMessageViewFactory create(FriendMessageModule module) {
  return new FriendMessageModule_ProvideFriendMessageViewFactory(module);
  }

  public static FriendMessageContract.View proxyProvideView(FriendMessageModule instance) {
  // A module constructed with a null view makes checkNotNull throw here, since getView returns
  // that field unchanged.
  return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
