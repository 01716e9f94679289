/*
 * Supplies a ContactsFriendActivity with its presenter each time inject is called. The chain runs
 * from inject through injectContactsFriendActivity and getContactsFriendPresenter to getModel. The
 * model is first constructed around AppComponent's repository manager, then given gson and
 * application, then passed through the module's provideModel. The module also supplies the view,
 * and the resulting presenter is assigned to the activity. The module and AppComponent fields are
 * the only state, and both are fixed when Builder.build creates the component.
 */
package com.evvoza.sport.di.component;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.evvoza.sport.di.module.ContactsFriendModule;
import com.evvoza.sport.di.module.ContactsFriendModule_ProvideContactsFriendModelFactory;
import com.evvoza.sport.di.module.ContactsFriendModule_ProvideContactsFriendViewFactory;
import com.evvoza.sport.mvp.contract.ContactsFriendContract;
import com.evvoza.sport.mvp.model.ContactsFriendModel;
import com.evvoza.sport.mvp.model.ContactsFriendModel_Factory;
import com.evvoza.sport.mvp.model.ContactsFriendModel_MembersInjector;
import com.evvoza.sport.mvp.presenter.ContactsFriendPresenter;
import com.evvoza.sport.mvp.ui.activity.ContactsFriendActivity;

import dagger.internal.Preconditions;

/**
 * Written by hand in the shape of Dagger's output (no annotation processor in this build). Nothing
 * is cached: every inject builds a new model and presenter, and AppComponent is read anew each time.
 */
public final class DaggerContactsFriendComponent implements ContactsFriendComponent {
  /**
   * Read on every inject for three objects, so any change in what AppComponent returns shows up in
   * later injections.
   */
  private final AppComponent appComponent;

  private final ContactsFriendModule contactsFriendModule;

  /**
   * Reachable only from Builder.build, which has already rejected null for both arguments.
   */
  private DaggerContactsFriendComponent(ContactsFriendModule contactsFriendModule, AppComponent appComponent) {
    this.appComponent = appComponent;
    this.contactsFriendModule = contactsFriendModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The model receives the repository manager through its constructor; gson and application are
   * set afterwards as fields.
   */
  private ContactsFriendModel getContactsFriendModel() {
    // A null repository manager stops the chain here with a NullPointerException carrying this
    // message.
    return injectContactsFriendModel(
        ContactsFriendModel_Factory.newInstance(
            Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method")));
  }

  private ContactsFriendContract.Model getModel() {
    return ContactsFriendModule_ProvideContactsFriendModelFactory.provideModel(contactsFriendModule, getContactsFriendModel());
  }

  /**
   * The presenter takes only the module's model and view.
   */
  private ContactsFriendPresenter getContactsFriendPresenter() {
    // getModel runs before provideView because arguments are evaluated left to right.
    return new ContactsFriendPresenter(getModel(), ContactsFriendModule_ProvideContactsFriendViewFactory.provideView(contactsFriendModule));
  }

  @Override
  public void inject(ContactsFriendActivity activity) {
    // Each call yields a new presenter, so injecting the same activity twice overwrites the first
    // presenter.
    injectContactsFriendActivity(activity);
  }

  private ContactsFriendModel injectContactsFriendModel(ContactsFriendModel instance) {
    // Gson goes in before application. A null from either getter throws, and the unfinished model
    // never reaches the module.
    ContactsFriendModel_MembersInjector.injectGson(
        instance, Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method"));
    ContactsFriendModel_MembersInjector.injectApplication(
        instance, Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ContactsFriendActivity injectContactsFriendActivity(ContactsFriendActivity instance) {
    // The presenter is fully constructed before this assignment, so any exception above leaves the
    // activity without a new presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, getContactsFriendPresenter());
    return instance;
  }

  public static final class Builder {
    private ContactsFriendModule contactsFriendModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both the module and appComponent must be set, otherwise an IllegalStateException names the
     * missing one.
     */
    public ContactsFriendComponent build() {
      // Checked before appComponent, so if both are missing the message names
      // ContactsFriendModule. For example, builder().build() throws
      // "com.evvoza.sport.di.module.ContactsFriendModule must be set".
      if (contactsFriendModule == null) {
        throw new IllegalStateException(ContactsFriendModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      // The same module and AppComponent instances go into every component this builder produces.
      return new DaggerContactsFriendComponent(contactsFriendModule, appComponent);
    }

    public Builder contactsFriendModule(ContactsFriendModule contactsFriendModule) {
      // Passing null throws a NullPointerException right away. Calling the setter again replaces
      // the stored module.
      this.contactsFriendModule = Preconditions.checkNotNull(contactsFriendModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
