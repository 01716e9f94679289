/*
 * Exposes the view stored in SearchFirendModule as a Factory. get(), provideView and the static
 * proxyProvideView all read module.getView().
 */
package com.evvoza.sport.di.module;

import com.evvoza.sport.mvp.contract.SearchFirendContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the view held by SearchFirendModule; nothing is cached, so every get() reads the
 * module again.
 */
public final class SearchFirendModule_ProvideSearchFirendViewFactory implements Factory<SearchFirendContract.View> {
  /**
   * The module holding the view; get() always reads from it.
   */
  private final SearchFirendModule module;

  @Override
  public SearchFirendContract.View get() {
  return provideView();
  }

  public SearchFirendModule_ProvideSearchFirendViewFactory(SearchFirendModule module) {
  this.module = module;
  }

  public SearchFirendContract.View provideView() {
  return proxyProvideView(module);
  }

  public static SearchFirendModule_ProvideSearchFirendViewFactory create(SearchFirendModule module) {
  return new SearchFirendModule_ProvideSearchFirendViewFactory(module);
  }

  public static SearchFirendContract.View proxyProvideView(SearchFirendModule instance) {
  // A module whose getView() returns null makes this throw a NullPointerException instead of
  // returning null.
  return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
