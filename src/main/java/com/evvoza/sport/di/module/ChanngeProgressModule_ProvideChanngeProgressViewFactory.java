/*
 * Supplies the challenge-progress view held by the module. get() forwards to the static
 * provideView, which reads the stored view and rejects null, so the module needs a non-null view
 * from its constructor.
 */
package com.evvoza.sport.di.module;

import com.evvoza.sport.mvp.contract.ChanngeProgressContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChanngeProgressModule_ProvideChanngeProgressViewFactory implements Factory<ChanngeProgressContract.View> {
  private final ChanngeProgressModule module;

  public ChanngeProgressModule_ProvideChanngeProgressViewFactory(ChanngeProgressModule module) {
    this.module = module;
  }

  @Override
  public ChanngeProgressContract.View get() {
    // No caching happens here; each call reads the module's field afresh.
    return provideView(module);
  }

  public static ChanngeProgressModule_ProvideChanngeProgressViewFactory create(
      ChanngeProgressModule module) {
    return new ChanngeProgressModule_ProvideChanngeProgressViewFactory(module);
  }

  public static ChanngeProgressContract.View provideView(ChanngeProgressModule instance) {
    // If the module was constructed with null, this throws a NullPointerException with the message
    // shown.
    return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
