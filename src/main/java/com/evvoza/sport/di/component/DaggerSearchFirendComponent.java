/*
 * Gives a SearchFirendActivity its presenter. The presenter is constructed by its factory from the
 * module's model and view, and then four AppComponent services are set on it. Each inject runs the
 * model getter, the module's model provide step, the presenter factory, the presenter field
 * injection and the activity field injection, in that order. The Builder's module and AppComponent
 * are the only shared state, and they are fixed after build. Any null from an AppComponent getter
 * throws a NullPointerException with the shown message, so the activity gets no new presenter.
 */
package com.evvoza.sport.di.component;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.evvoza.sport.di.module.SearchFirendModule;
import com.evvoza.sport.di.module.SearchFirendModule_ProvideSearchFirendModelFactory;
import com.evvoza.sport.di.module.SearchFirendModule_ProvideSearchFirendViewFactory;
import com.evvoza.sport.mvp.contract.SearchFirendContract;
import com.evvoza.sport.mvp.model.SearchFirendModel;
import com.evvoza.sport.mvp.model.SearchFirendModel_Factory;
import com.evvoza.sport.mvp.model.SearchFirendModel_MembersInjector;
import com.evvoza.sport.mvp.presenter.SearchFirendPresenter;
import com.evvoza.sport.mvp.presenter.SearchFirendPresenter_Factory;
import com.evvoza.sport.mvp.presenter.SearchFirendPresenter_MembersInjector;
import com.evvoza.sport.mvp.ui.activity.SearchFirendActivity;

import dagger.internal.Preconditions;

/**
 * Written by hand in the shape of Dagger's output (no annotation processor in this build). Nothing
 * is cached: every inject builds a new model and presenter, and AppComponent is read anew each time.
 */
public final class DaggerSearchFirendComponent {
  /**
   * Supplies the values read during inject: three for the model and four for the presenter.
   */
  private final AppComponent appComponent;

  /**
   * Gives the view passed to the presenter and maps the concrete model to the contract type.
   */
  private final SearchFirendModule searchFirendModule;

  private DaggerSearchFirendComponent(SearchFirendModule searchFirendModule, AppComponent appComponent) {
    this.appComponent = appComponent;
    this.searchFirendModule = searchFirendModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The model receives the repository manager through its constructor; gson and application are
   * set afterwards as fields.
   */
  private SearchFirendModel getSearchFirendModel() {
    // checkNotNull runs before the model factory, so a null repository manager produces no model
    // at all.
    return injectSearchFirendModel(
        SearchFirendModel_Factory.newInstance(
            Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method")));
  }

  private SearchFirendContract.Model getModel() {
    // The presenter uses the module's provide result for this fresh model, not the model reference
    // directly.
    return SearchFirendModule_ProvideSearchFirendModelFactory.proxyProvideModel(searchFirendModule, getSearchFirendModel());
  }

  /**
   * Builds the presenter from the module's model and view, then sets four AppComponent values as
   * fields before it is handed to the activity.
   */
  private SearchFirendPresenter getSearchFirendPresenter() {
    // The model and view are obtained before newPresenter runs. The four service fields are set
    // only after the presenter exists.
    return injectSearchFirendPresenter(
        SearchFirendPresenter_Factory.newPresenter(
            getModel(), SearchFirendModule_ProvideSearchFirendViewFactory.proxyProvideView(searchFirendModule)));
  }

  /**
   * Call this before the activity uses its presenter. Each call builds and sets a new presenter.
   */
  public void inject(SearchFirendActivity activity) {
    injectSearchFirendActivity(activity);
  }

  private SearchFirendModel injectSearchFirendModel(SearchFirendModel instance) {
    // gson must be non-null before application is looked up. A null here leaves the model without
    // both fields, and it is discarded.
    SearchFirendModel_MembersInjector.injectGson(
        instance, Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method"));
    SearchFirendModel_MembersInjector.injectApplication(
        instance, Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private SearchFirendPresenter injectSearchFirendPresenter(SearchFirendPresenter instance) {
    // Fields go in as error handler, application, image loader, app manager. A null at the second
    // step, for instance, leaves only the error handler set, and the presenter never reaches the
    // activity.
    SearchFirendPresenter_MembersInjector.injectErrorHandler(
        instance,
        Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method"));
    // application is fetched again for the presenter, independently of the model's lookup.
    SearchFirendPresenter_MembersInjector.injectApplication(
        instance,
        Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method"));
    SearchFirendPresenter_MembersInjector.injectImageLoader(
        instance,
        Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
    SearchFirendPresenter_MembersInjector.injectAppManager(
        instance,
        Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method"));
    // Returned only once all four checks have passed.
    return instance;
  }

  private SearchFirendActivity injectSearchFirendActivity(SearchFirendActivity instance) {
    // A failure while building the presenter throws before this setter, so the activity keeps its
    // previous presenter field.
    BaseActivity_MembersInjector.injectMPresenter(instance, getSearchFirendPresenter());
    return instance;
  }

  public static final class Builder {
    private SearchFirendModule searchFirendModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both the module and appComponent must be set, otherwise an IllegalStateException names the
     * missing one.
     */
    public DaggerSearchFirendComponent build() {
      // The module is checked first, so a builder missing both values reports the module.
      if (searchFirendModule == null) {
        throw new IllegalStateException(SearchFirendModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSearchFirendComponent(searchFirendModule, appComponent);
    }

    public Builder searchFirendModule(SearchFirendModule searchFirendModule) {
      // A null module throws a NullPointerException at once, not at build. The last value set is
      // the one kept.
      this.searchFirendModule = Preconditions.checkNotNull(searchFirendModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // Null is refused here immediately; build uses the most recent value.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
