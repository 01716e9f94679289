/*
 * Builds SearchFirendModel objects for Dagger. The constructor only stores three providers. Each
 * get call asks the providers for a repository manager, a Gson and an Application, constructs the
 * model with the repository manager, and then sets the other two values as fields through
 * SearchFirendModel_MembersInjector.
 */
package com.evvoza.sport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchFirendModel_Factory implements Factory<SearchFirendModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  @Override
  public SearchFirendModel get() {
    return createInjectedModel();
  }

  public SearchFirendModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * The model exists before its fields are set, so this factory has not yet assigned gson and
   * application while the SearchFirendModel constructor runs.
   */
  public SearchFirendModel createInjectedModel() {
    SearchFirendModel model = newInstance(repositoryManagerProvider.get());
    SearchFirendModel_MembersInjector.injectGson(model, gsonProvider.get());
    SearchFirendModel_MembersInjector.injectApplication(model, applicationProvider.get());
    return model;
  }

  /**
   * Static form of the constructor; it stores the providers and neither calls them nor builds a
   * model.
   */
  public static SearchFirendModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new SearchFirendModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Builds a bare model with no field injection; a caller using only this must set gson and
   * application itself.
   */
  public static SearchFirendModel newInstance(IRepositoryManager repositoryManager) {
    return new SearchFirendModel(repositoryManager);
  }
}
