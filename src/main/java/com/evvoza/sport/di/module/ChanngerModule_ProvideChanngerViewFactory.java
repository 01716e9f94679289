/*
 * Hands out the challenge view stored in the module. Both get() and provideView read that view and
 * reject null, so the module must be built with a non-null view.
 */
package com.evvoza.sport.di.module;

import com.evvoza.sport.mvp.contract.ChanngerContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChanngerModule_ProvideChanngerViewFactory implements Factory<ChanngerContract.View> {
  private final ChanngerModule module;

  public ChanngerModule_ProvideChanngerViewFactory(ChanngerModule module) {
    this.module = module;
  }

  @Override
  public ChanngerContract.View get() {
    // The module's field is read on each call, so later requests see the same object the module
    // holds.
    return provideView(module);
  }

  public static ChanngerModule_ProvideChanngerViewFactory create(ChanngerModule module) {
    return new ChanngerModule_ProvideChanngerViewFactory(module);
  }

  public static ChanngerContract.View provideView(ChanngerModule instance) {
    // With a null view in the module, this throws a NullPointerException carrying the message
    // shown.
    return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
