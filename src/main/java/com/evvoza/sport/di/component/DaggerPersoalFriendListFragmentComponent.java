/*
 * Gives a PersoalFriendListFragmentFragment its presenter. The presenter is first constructed
 * through its factory from the module's model and view. It then receives four AppComponent
 * services as fields. Inside the chain, the model is built and field-injected before the presenter
 * factory is called. The presenter is field-injected before the fragment receives it. The module
 * and AppComponent held from build are the only state. A null from any of the seven AppComponent
 * getters used here throws a NullPointerException with the shown message. The fragment's presenter
 * is then left unchanged.
 */
package com.evvoza.sport.di.component;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.evvoza.sport.di.module.PersoalFriendListFragmentModule;
import com.evvoza.sport.di.module.PersoalFriendListFragmentModule_ProvidePersoalFriendListFragmentModelFactory;
import com.evvoza.sport.di.module.PersoalFriendListFragmentModule_ProvidePersoalFriendListFragmentViewFactory;
import com.evvoza.sport.mvp.contract.PersoalFriendListFragmentContract;
import com.evvoza.sport.mvp.model.PersoalFriendListFragmentModel;
import com.evvoza.sport.mvp.model.PersoalFriendListFragmentModel_Factory;
import com.evvoza.sport.mvp.model.PersoalFriendListFragmentModel_MembersInjector;
import com.evvoza.sport.mvp.presenter.PersoalFriendListFragmentPresenter;
import com.evvoza.sport.mvp.presenter.PersoalFriendListFragmentPresenter_Factory;
import com.evvoza.sport.mvp.presenter.PersoalFriendListFragmentPresenter_MembersInjector;
import com.evvoza.sport.mvp.ui.fragment.PersoalFriendListFragmentFragment;

import dagger.internal.Preconditions;

/**
 * Written by hand in the shape of Dagger's output (no annotation processor in this build). Nothing
 * is cached: every inject builds a new model and presenter, and AppComponent is read anew each time.
 */
public final class DaggerPersoalFriendListFragmentComponent {
  /**
   * Read during inject for seven values: the repository manager, gson and application for the
   * model, and the error handler, application, image loader and app manager for the presenter.
   */
  private final AppComponent appComponent;

  /**
   * Source of the view given to the presenter, and of the provide step that maps the concrete
   * model to the contract type.
   */
  private final PersoalFriendListFragmentModule persoalFriendListFragmentModule;

  private DaggerPersoalFriendListFragmentComponent(PersoalFriendListFragmentModule persoalFriendListFragmentModule, AppComponent appComponent) {
    this.appComponent = appComponent;
    this.persoalFriendListFragmentModule = persoalFriendListFragmentModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The model receives the repository manager through its constructor; gson and application are
   * set afterwards as fields.
   */
  private PersoalFriendListFragmentModel getPersoalFriendListFragmentModel() {
    // checkNotNull on the repository manager runs before the model factory, so a null stops the
    // chain before any object exists.
    return injectPersoalFriendListFragmentModel(
        PersoalFriendListFragmentModel_Factory.newInstance(
            Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method")));
  }

  private PersoalFriendListFragmentContract.Model getModel() {
    // The presenter is handed the module's provide result for this fresh model, computed anew per
    // inject.
    return PersoalFriendListFragmentModule_ProvidePersoalFriendListFragmentModelFactory.proxyProvideModel(persoalFriendListFragmentModule, getPersoalFriendListFragmentModel());
  }

  /**
   * Builds the presenter from the module's model and view, then sets four AppComponent values as
   * fields before it is handed to the fragment.
   */
  private PersoalFriendListFragmentPresenter getPersoalFriendListFragmentPresenter() {
    // The presenter comes from the factory's newPresenter rather than a direct constructor. Its
    // four fields are filled only after the model and view have both been obtained.
    return injectPersoalFriendListFragmentPresenter(
        PersoalFriendListFragmentPresenter_Factory.newPresenter(
            getModel(), PersoalFriendListFragmentModule_ProvidePersoalFriendListFragmentViewFactory.proxyProvideView(persoalFriendListFragmentModule)));
  }

  /**
   * Call this before the fragment uses its presenter. Each call repeats the whole chain and sets a
   * new presenter.
   */
  public void inject(PersoalFriendListFragmentFragment fragment) {
    injectPersoalFriendListFragmentFragment(fragment);
  }

  private PersoalFriendListFragmentModel injectPersoalFriendListFragmentModel(PersoalFriendListFragmentModel instance) {
    // gson goes in before application. If gson is null, the exception leaves the model without
    // either field, and it is discarded.
    PersoalFriendListFragmentModel_MembersInjector.injectGson(
        instance, Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method"));
    PersoalFriendListFragmentModel_MembersInjector.injectApplication(
        instance, Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private PersoalFriendListFragmentPresenter injectPersoalFriendListFragmentPresenter(PersoalFriendListFragmentPresenter instance) {
    // The presenter is filled in this order: error handler, application, image loader, app
    // manager. A null at any step throws, and the steps after it are skipped. For example, a null
    // image loader leaves the app manager unset, and this presenter never reaches the fragment.
    PersoalFriendListFragmentPresenter_MembersInjector.injectErrorHandler(
        instance,
        Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method"));
    // application is requested from AppComponent again here, separately from the call made for the
    // model.
    PersoalFriendListFragmentPresenter_MembersInjector.injectApplication(
        instance,
        Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method"));
    PersoalFriendListFragmentPresenter_MembersInjector.injectImageLoader(
        instance,
        Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
    PersoalFriendListFragmentPresenter_MembersInjector.injectAppManager(
        instance,
        Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method"));
    // Only a presenter whose four fields have all passed checkNotNull is returned.
    return instance;
  }

  private PersoalFriendListFragmentFragment injectPersoalFriendListFragmentFragment(PersoalFriendListFragmentFragment instance) {
    // Any failure in building the presenter throws before this setter runs, so the fragment keeps
    // its earlier presenter field.
    BaseFragment_MembersInjector.injectMPresenter(instance, getPersoalFriendListFragmentPresenter());
    return instance;
  }

  public static final class Builder {
    private PersoalFriendListFragmentModule persoalFriendListFragmentModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both the module and appComponent must be set, otherwise an IllegalStateException names the
     * missing one.
     */
    public DaggerPersoalFriendListFragmentComponent build() {
      // The module is checked before AppComponent, so when both are absent the message names the
      // module.
      if (persoalFriendListFragmentModule == null) {
        throw new IllegalStateException(PersoalFriendListFragmentModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPersoalFriendListFragmentComponent(persoalFriendListFragmentModule, appComponent);
    }

    public Builder persoalFriendListFragmentModule(PersoalFriendListFragmentModule persoalFriendListFragmentModule) {
      // A null module throws a NullPointerException here, earlier than build would. Setting it
      // twice keeps the second value.
      this.persoalFriendListFragmentModule = Preconditions.checkNotNull(persoalFriendListFragmentModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // Null fails immediately here too; the last non-null value is the one build uses.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
