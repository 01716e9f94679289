/*
 * Injects a MyFriendActivity with its presenter. The Builder takes a MyFriendModule and an
 * AppComponent, and build() rejects either one when missing. inject() builds a MyFriendModel from
 * the repository manager, sets its gson and application, and wraps it as the contract model
 * through the module. It pairs that model with the module's view in a new MyFriendPresenter and
 * stores it on the activity.
 */
package com.evvoza.sport.di.component;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.evvoza.sport.di.module.MyFriendModule;
import com.evvoza.sport.di.module.MyFriendModule_ProvideMyFriendModelFactory;
import com.evvoza.sport.di.module.MyFriendModule_ProvideMyFriendViewFactory;
import com.evvoza.sport.mvp.contract.MyFriendContract;
import com.evvoza.sport.mvp.model.MyFriendModel;
import com.evvoza.sport.mvp.model.MyFriendModel_Factory;
import com.evvoza.sport.mvp.model.MyFriendModel_MembersInjector;
import com.evvoza.sport.mvp.presenter.MyFriendPresenter;
import com.evvoza.sport.mvp.ui.activity.MyFriendActivity;

import dagger.internal.Preconditions;

/**
 * Written by hand in the shape of Dagger's output (no annotation processor in this build). Nothing
 * is cached: every inject builds a new model and presenter, and AppComponent is read anew each time.
 */
public final class DaggerMyFriendComponent {
  /**
   * Queried for repositoryManager, gson and application each time a model is built.
   */
  private final AppComponent appComponent;

  private final MyFriendModule myFriendModule;

  /**
   * Only Builder.build calls this, with both values already checked.
   */
  private DaggerMyFriendComponent(MyFriendModule myFriendModule, AppComponent appComponent) {
    this.appComponent = appComponent;
    this.myFriendModule = myFriendModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Model construction needs the repository manager; any null AppComponent result throws a
   * NullPointerException with the given message.
   */
  private MyFriendModel getMyFriendModel() {
    return injectMyFriendModel(
        MyFriendModel_Factory.newInstance(
            Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method")));
  }

  private MyFriendContract.Model getModel() {
    // Routes the concrete model through the module so the presenter receives
    // MyFriendContract.Model.
    return MyFriendModule_ProvideMyFriendModelFactory.proxyProvideModel(myFriendModule, getMyFriendModel());
  }

  /**
   * The presenter takes only the module's model and view.
   */
  private MyFriendPresenter getMyFriendPresenter() {
    return new MyFriendPresenter(getModel(), MyFriendModule_ProvideMyFriendViewFactory.proxyProvideView(myFriendModule));
  }

  /**
   * Assigns mPresenter on the activity via BaseActivity's members injector; calling again assigns
   * a freshly built presenter.
   */
  public void inject(MyFriendActivity activity) {
    injectMyFriendActivity(activity);
  }

  /**
   * gson is set before application; the same object is returned so it can be returned straight
   * from getMyFriendModel.
   */
  private MyFriendModel injectMyFriendModel(MyFriendModel instance) {
    MyFriendModel_MembersInjector.injectGson(
        instance, Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method"));
    MyFriendModel_MembersInjector.injectApplication(
        instance, Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private MyFriendActivity injectMyFriendActivity(MyFriendActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getMyFriendPresenter());
    return instance;
  }

  public static final class Builder {
    private MyFriendModule myFriendModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Missing pieces raise IllegalStateException naming the class; the module is tested before the
     * AppComponent.
     */
    public DaggerMyFriendComponent build() {
      if (myFriendModule == null) {
        throw new IllegalStateException(MyFriendModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMyFriendComponent(myFriendModule, appComponent);
    }

    public Builder myFriendModule(MyFriendModule myFriendModule) {
      // Rejects null right away, so build only fails for a setter that was never used.
      this.myFriendModule = Preconditions.checkNotNull(myFriendModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
