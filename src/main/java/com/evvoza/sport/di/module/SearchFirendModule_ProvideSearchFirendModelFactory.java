/*
 * Adapts SearchFirendModule's bindModel into a Factory of the contract model. Each get() pulls a
 * fresh SearchFirendModel from the provider and hands it to bindModel. The static
 * proxyProvideModel lets callers that already hold a model skip the provider.
 */
package com.evvoza.sport.di.module;

import com.evvoza.sport.mvp.contract.SearchFirendContract;
import com.evvoza.sport.mvp.model.SearchFirendModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies SearchFirendContract.Model by passing the concrete SearchFirendModel through the
 * module's bindModel.
 */
public final class SearchFirendModule_ProvideSearchFirendModelFactory implements Factory<SearchFirendContract.Model> {
  private final SearchFirendModule module;

  /**
   * Asked once per get(); whether it returns a new or shared model is up to the provider.
   */
  private final Provider<SearchFirendModel> modelProvider;

  @Override
  public SearchFirendContract.Model get() {
  return provideModel();
  }

  public SearchFirendModule_ProvideSearchFirendModelFactory(SearchFirendModule module, Provider<SearchFirendModel> modelProvider) {
  this.module = module;
  this.modelProvider = modelProvider;
  }

  public SearchFirendContract.Model provideModel() {
  // get() and provideModel both end here with the provider's current model.
  return proxyProvideModel(module, modelProvider.get());
  }

  public static SearchFirendModule_ProvideSearchFirendModelFactory create(SearchFirendModule module, Provider<SearchFirendModel> modelProvider) {
  return new SearchFirendModule_ProvideSearchFirendModelFactory(module, modelProvider);
  }

  public static SearchFirendContract.Model proxyProvideModel(SearchFirendModule instance, SearchFirendModel model) {
  // A null from bindModel becomes a NullPointerException with this message rather than a null
  // model.
  return Preconditions.checkNotNull(instance.bindModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
