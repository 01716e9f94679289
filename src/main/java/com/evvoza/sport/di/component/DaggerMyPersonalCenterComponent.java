/*
 * Gives a MyPersonalCenterActivity its presenter. The presenter is made from the module's view and
 * a model built from AppComponent services. A call to inject runs the activity injector, the
 * presenter getter, the contract-model getter and the model getter, in that order. As a result,
 * the model is complete before the presenter is constructed, and the presenter is complete before
 * the activity gets it. The Builder's module and AppComponent are the only state, and both are
 * fixed once build returns. A null from any AppComponent getter raises a NullPointerException with
 * the shown message before the activity's presenter is set.
 */
package com.evvoza.sport.di.component;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.evvoza.sport.di.module.MyPersonalCenterModule;
import com.evvoza.sport.di.module.MyPersonalCenterModule_ProvideMyPersonalCenterModelFactory;
import com.evvoza.sport.di.module.MyPersonalCenterModule_ProvideMyPersonalCenterViewFactory;
import com.evvoza.sport.mvp.contract.MyPersonalCenterContract;
import com.evvoza.sport.mvp.model.MyPersonalCenterModel;
import com.evvoza.sport.mvp.model.MyPersonalCenterModel_Factory;
import com.evvoza.sport.mvp.model.MyPersonalCenterModel_MembersInjector;
import com.evvoza.sport.mvp.presenter.MyPersonalCenterPresenter;
import com.evvoza.sport.mvp.ui.activity.MyPersonalCenterActivity;

import dagger.internal.Preconditions;

/**
 * Written by hand in the shape of Dagger's output (no annotation processor in this build). Nothing
 * is cached: every inject builds a new model and presenter, and AppComponent is read anew each time.
 */
public final class DaggerMyPersonalCenterComponent {
  /**
   * Holds the repository manager, gson and application. These are read only during inject, not at
   * build time.
   */
  private final AppComponent appComponent;

  /**
   * Provides the view for the presenter, and turns the concrete model into the contract type.
   */
  private final MyPersonalCenterModule myPersonalCenterModule;

  private DaggerMyPersonalCenterComponent(MyPersonalCenterModule myPersonalCenterModule, AppComponent appComponent) {
    this.appComponent = appComponent;
    this.myPersonalCenterModule = myPersonalCenterModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The model receives the repository manager through its constructor; gson and application are
   * set afterwards as fields.
   */
  private MyPersonalCenterModel getMyPersonalCenterModel() {
    // A null repository manager throws here, before any model object is created.
    return injectMyPersonalCenterModel(
        MyPersonalCenterModel_Factory.newInstance(
            Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method")));
  }

  private MyPersonalCenterContract.Model getModel() {
    // The presenter receives the provide method's result for this new model. That result is
    // computed again on every inject.
    return MyPersonalCenterModule_ProvideMyPersonalCenterModelFactory.proxyProvideModel(myPersonalCenterModule, getMyPersonalCenterModel());
  }

  /**
   * The presenter takes only the module's model and view.
   */
  private MyPersonalCenterPresenter getMyPersonalCenterPresenter() {
    // The model argument is evaluated first, so a failure while building the model stops this call
    // before the view is requested.
    return new MyPersonalCenterPresenter(getModel(), MyPersonalCenterModule_ProvideMyPersonalCenterViewFactory.proxyProvideView(myPersonalCenterModule));
  }

  /**
   * The activity must be passed in before it relies on its presenter. Repeated calls set a newly
   * built presenter each time.
   */
  public void inject(MyPersonalCenterActivity activity) {
    injectMyPersonalCenterActivity(activity);
  }

  private MyPersonalCenterModel injectMyPersonalCenterModel(MyPersonalCenterModel instance) {
    // The order is gson, then application. A null gson throws before application is set, and the
    // model is discarded.
    MyPersonalCenterModel_MembersInjector.injectGson(
        instance, Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method"));
    MyPersonalCenterModel_MembersInjector.injectApplication(
        instance, Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private MyPersonalCenterActivity injectMyPersonalCenterActivity(MyPersonalCenterActivity instance) {
    // The returned activity is unused by inject; the work is setting its presenter field.
    BaseActivity_MembersInjector.injectMPresenter(instance, getMyPersonalCenterPresenter());
    return instance;
  }

  public static final class Builder {
    private MyPersonalCenterModule myPersonalCenterModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both the module and appComponent must be set, otherwise an IllegalStateException names the
     * missing one.
     */
    public DaggerMyPersonalCenterComponent build() {
      // The module check comes first, so with both fields missing only the module is named.
      if (myPersonalCenterModule == null) {
        throw new IllegalStateException(MyPersonalCenterModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMyPersonalCenterComponent(myPersonalCenterModule, appComponent);
    }

    public Builder myPersonalCenterModule(MyPersonalCenterModule myPersonalCenterModule) {
      // A null argument throws a NullPointerException at once instead of at build. A second call
      // overwrites the first value.
      this.myPersonalCenterModule = Preconditions.checkNotNull(myPersonalCenterModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // Same rule as the module setter: null throws immediately, and the last non-null value wins.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
