/*
 * Gives a FirendFsSearchActivity a newly made presenter on each inject call. The activity is
 * passed to injectFirendFsSearchActivity, which requests a presenter from
 * getFirendFsSearchPresenter. That presenter is made from a model built around AppComponent's
 * repository manager, with gson and application set on it, then routed through the module's
 * provideModel and paired with the module's view. The class implements no component interface, so
 * callers use it by its own type, which is also what build returns.
 */
package com.evvoza.sport.di.component;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.evvoza.sport.di.module.FirendFsSearchModule;
import com.evvoza.sport.di.module.FirendFsSearchModule_ProvideFirendFsSearchModelFactory;
import com.evvoza.sport.di.module.FirendFsSearchModule_ProvideFirendFsSearchViewFactory;
import com.evvoza.sport.mvp.contract.FirendFsSearchContract;
import com.evvoza.sport.mvp.model.FirendFsSearchModel;
import com.evvoza.sport.mvp.model.FirendFsSearchModel_Factory;
import com.evvoza.sport.mvp.model.FirendFsSearchModel_MembersInjector;
import com.evvoza.sport.mvp.presenter.FirendFsSearchPresenter;
import com.evvoza.sport.mvp.ui.activity.FirendFsSearchActivity;

import dagger.internal.Preconditions;

/**
 * Written by hand in the shape of Dagger's output (no annotation processor in this build). Nothing
 * is cached: every inject builds a new model and presenter, and AppComponent is read anew each time.
 */
public final class DaggerFirendFsSearchComponent {
  /**
   * Consulted for the repository manager, gson and application on every injection, never just
   * once.
   */
  private final AppComponent appComponent;

  private final FirendFsSearchModule firendFsSearchModule;

  /**
   * Only Builder.build calls this constructor, after confirming that neither argument is null.
   */
  private DaggerFirendFsSearchComponent(FirendFsSearchModule firendFsSearchModule, AppComponent appComponent) {
    this.appComponent = appComponent;
    this.firendFsSearchModule = firendFsSearchModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The model receives the repository manager through its constructor; gson and application are
   * set afterwards as fields.
   */
  private FirendFsSearchModel getFirendFsSearchModel() {
    // If repositoryManager() returns null, checkNotNull throws a NullPointerException with this
    // message and nothing further is built.
    return injectFirendFsSearchModel(
        FirendFsSearchModel_Factory.newInstance(
            Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method")));
  }

  private FirendFsSearchContract.Model getModel() {
    return FirendFsSearchModule_ProvideFirendFsSearchModelFactory.provideModel(firendFsSearchModule, getFirendFsSearchModel());
  }

  /**
   * The presenter takes only the module's model and view.
   */
  private FirendFsSearchPresenter getFirendFsSearchPresenter() {
    // Left-to-right evaluation builds and injects the model before the module's view is requested.
    return new FirendFsSearchPresenter(getModel(), FirendFsSearchModule_ProvideFirendFsSearchViewFactory.provideView(firendFsSearchModule));
  }

  /**
   * Not an override, since the class has no interface. Repeated calls replace the activity's
   * presenter with a new one.
   */
  public void inject(FirendFsSearchActivity activity) {
    injectFirendFsSearchActivity(activity);
  }

  private FirendFsSearchModel injectFirendFsSearchModel(FirendFsSearchModel instance) {
    // Gson is injected first, then application. A null from either throws before the model is
    // handed on.
    FirendFsSearchModel_MembersInjector.injectGson(
        instance, Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method"));
    FirendFsSearchModel_MembersInjector.injectApplication(
        instance, Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private FirendFsSearchActivity injectFirendFsSearchActivity(FirendFsSearchActivity instance) {
    // The presenter is built in full before the activity receives it, so an exception in the chain
    // leaves the activity as it was.
    BaseActivity_MembersInjector.injectMPresenter(instance, getFirendFsSearchPresenter());
    return instance;
  }

  public static final class Builder {
    private FirendFsSearchModule firendFsSearchModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both the module and appComponent must be set, otherwise an IllegalStateException names the
     * missing one.
     */
    public DaggerFirendFsSearchComponent build() {
      // The module is checked first. For example, builder().appComponent(ac).build() throws
      // "com.evvoza.sport.di.module.FirendFsSearchModule must be set".
      if (firendFsSearchModule == null) {
        throw new IllegalStateException(FirendFsSearchModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      // Returns the concrete class. Repeated build calls share the builder's module and
      // AppComponent.
      return new DaggerFirendFsSearchComponent(firendFsSearchModule, appComponent);
    }

    public Builder firendFsSearchModule(FirendFsSearchModule firendFsSearchModule) {
      // Null fails here with a NullPointerException rather than at build time. A second call
      // overwrites the first.
      this.firendFsSearchModule = Preconditions.checkNotNull(firendFsSearchModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
