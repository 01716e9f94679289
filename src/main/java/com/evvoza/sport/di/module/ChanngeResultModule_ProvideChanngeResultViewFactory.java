/*
 * Returns the challenge-result view kept by the module. get() and the static provideView both read
 * that stored view and throw if it is null, so the view is fixed when the module is built.
 */
package com.evvoza.sport.di.module;

import com.evvoza.sport.mvp.contract.ChanngeResultContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChanngeResultModule_ProvideChanngeResultViewFactory implements Factory<ChanngeResultContract.View> {
  private final ChanngeResultModule module;

  public ChanngeResultModule_ProvideChanngeResultViewFactory(ChanngeResultModule module) {
    this.module = module;
  }

  @Override
  public ChanngeResultContract.View get() {
    // Each call reads the module's view again; nothing is cached in the factory.
    return provideView(module);
  }

  public static ChanngeResultModule_ProvideChanngeResultViewFactory create(
      ChanngeResultModule module) {
    return new ChanngeResultModule_ProvideChanngeResultViewFactory(module);
  }

  public static ChanngeResultContract.View provideView(ChanngeResultModule instance) {
    // A null view stored in the module leads to a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
