/*
 * Hands out the weekly-rank view held by the module. get() forwards to provideView, which reads
 * the stored view and throws on null, so the view must be set when the module is built.
 */
package com.evvoza.sport.di.module;

import com.evvoza.sport.mvp.contract.FirendWeekRankContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirendWeekRankModule_ProvideFirendWeekRankViewFactory implements Factory<FirendWeekRankContract.View> {
  private final FirendWeekRankModule module;

  public FirendWeekRankModule_ProvideFirendWeekRankViewFactory(FirendWeekRankModule module) {
    this.module = module;
  }

  @Override
  public FirendWeekRankContract.View get() {
    // Each call reads the module's field again; the factory stores nothing of its own.
    return provideView(module);
  }

  public static FirendWeekRankModule_ProvideFirendWeekRankViewFactory create(
      FirendWeekRankModule module) {
    return new FirendWeekRankModule_ProvideFirendWeekRankViewFactory(module);
  }

  public static FirendWeekRankContract.View provideView(FirendWeekRankModule instance) {
    // If the module was constructed with null, a NullPointerException carrying this message is
    // thrown here.
    return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
