/*
 * Gives a PersonalCenterActivity its presenter. The presenter is made by its factory from the
 * module's model and view, and then receives four AppComponent services as fields. The call order
 * inside inject is fixed. First the model is constructed and gets gson and application. Next the
 * module maps it to the contract type. Then the presenter is created and field-injected, and
 * finally it is set on the activity. The module and AppComponent stored at build are the only
 * state. A null from an AppComponent getter throws a NullPointerException with the shown message
 * and stops the chain.
 */
package com.evvoza.sport.di.component;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.evvoza.sport.di.module.PersonalCenterModule;
import com.evvoza.sport.di.module.PersonalCenterModule_ProvidePersonalCenterModelFactory;
import com.evvoza.sport.di.module.PersonalCenterModule_ProvidePersonalCenterViewFactory;
import com.evvoza.sport.mvp.contract.PersonalCenterContract;
import com.evvoza.sport.mvp.model.PersonalCenterModel;
import com.evvoza.sport.mvp.model.PersonalCenterModel_Factory;
import com.evvoza.sport.mvp.model.PersonalCenterModel_MembersInjector;
import com.evvoza.sport.mvp.presenter.PersonalCenterPresenter;
import com.evvoza.sport.mvp.presenter.PersonalCenterPresenter_Factory;
import com.evvoza.sport.mvp.presenter.PersonalCenterPresenter_MembersInjector;
import com.evvoza.sport.mvp.ui.activity.PersonalCenterActivity;

import dagger.internal.Preconditions;

/**
 * Written by hand in the shape of Dagger's output (no annotation processor in this build). Nothing
 * is cached: every inject builds a new model and presenter, and AppComponent is read anew each time.
 */
public final class DaggerPersonalCenterComponent {
  /**
   * Consulted during inject for the repository manager, gson and application for the model, and
   * for four presenter fields.
   */
  private final AppComponent appComponent;

  /**
   * Provides the presenter's view and maps the concrete model to the contract model.
   */
  private final PersonalCenterModule personalCenterModule;

  private DaggerPersonalCenterComponent(PersonalCenterModule personalCenterModule, AppComponent appComponent) {
    this.appComponent = appComponent;
    this.personalCenterModule = personalCenterModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The model receives the repository manager through its constructor; gson and application are
   * set afterwards as fields.
   */
  private PersonalCenterModel getPersonalCenterModel() {
    // The repository manager is null-checked before the model factory runs, so a null creates no
    // model.
    return injectPersonalCenterModel(
        PersonalCenterModel_Factory.newInstance(
            Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method")));
  }

  private PersonalCenterContract.Model getModel() {
    // What the presenter receives is the provide method's return value for this model, recomputed
    // on every inject.
    return PersonalCenterModule_ProvidePersonalCenterModelFactory.proxyProvideModel(personalCenterModule, getPersonalCenterModel());
  }

  /**
   * Builds the presenter from the module's model and view, then sets four AppComponent values as
   * fields before it is handed to the activity.
   */
  private PersonalCenterPresenter getPersonalCenterPresenter() {
    // getModel runs before the view is requested, and the four field injections run only after
    // newPresenter returns.
    return injectPersonalCenterPresenter(
        PersonalCenterPresenter_Factory.newPresenter(
            getModel(), PersonalCenterModule_ProvidePersonalCenterViewFactory.proxyProvideView(personalCenterModule)));
  }

  /**
   * Must be called before the activity relies on its presenter. Each call produces a new presenter
   * with fresh lookups.
   */
  public void inject(PersonalCenterActivity activity) {
    injectPersonalCenterActivity(activity);
  }

  private PersonalCenterModel injectPersonalCenterModel(PersonalCenterModel instance) {
    // gson is set first, then application. A null gson aborts before application is set.
    PersonalCenterModel_MembersInjector.injectGson(
        instance, Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method"));
    PersonalCenterModel_MembersInjector.injectApplication(
        instance, Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private PersonalCenterPresenter injectPersonalCenterPresenter(PersonalCenterPresenter instance) {
    // Order: error handler, application, image loader, app manager. For example, a null app
    // manager throws after the first three are set, and the partly filled presenter is discarded.
    PersonalCenterPresenter_MembersInjector.injectErrorHandler(
        instance,
        Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method"));
    // This is a separate application lookup from the one done for the model.
    PersonalCenterPresenter_MembersInjector.injectApplication(
        instance,
        Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method"));
    PersonalCenterPresenter_MembersInjector.injectImageLoader(
        instance,
        Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
    PersonalCenterPresenter_MembersInjector.injectAppManager(
        instance,
        Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method"));
    // Reached only after all four services have passed their null checks.
    return instance;
  }

  private PersonalCenterActivity injectPersonalCenterActivity(PersonalCenterActivity instance) {
    // If building the presenter fails, this line never runs, and the activity's presenter field is
    // left as it was.
    BaseActivity_MembersInjector.injectMPresenter(instance, getPersonalCenterPresenter());
    return instance;
  }

  public static final class Builder {
    private PersonalCenterModule personalCenterModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both the module and appComponent must be set, otherwise an IllegalStateException names the
     * missing one.
     */
    public DaggerPersonalCenterComponent build() {
      // The module is tested first, so it is the one named when both are missing.
      if (personalCenterModule == null) {
        throw new IllegalStateException(PersonalCenterModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPersonalCenterComponent(personalCenterModule, appComponent);
    }

    public Builder personalCenterModule(PersonalCenterModule personalCenterModule) {
      // A null argument throws a NullPointerException here rather than at build. A later call
      // replaces the stored value.
      this.personalCenterModule = Preconditions.checkNotNull(personalCenterModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // Null is rejected immediately; build uses the last value set.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
