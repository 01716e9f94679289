/*
 * Injects a FriendListFragment with its presenter. The Builder gathers a FriendListModule and an
 * AppComponent, build() checks both, and inject() asks for a presenter. That presenter is
 * assembled from the contract model and the module's view. The contract model comes from a
 * FriendListModel built with the app's repository manager, then given gson and application, then
 * passed through the module. Both setters must be called, in any order, before build().
 */
package com.evvoza.sport.di.component;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.evvoza.sport.di.module.FriendListModule;
import com.evvoza.sport.di.module.FriendListModule_ProvideFriendListModelFactory;
import com.evvoza.sport.di.module.FriendListModule_ProvideFriendListViewFactory;
import com.evvoza.sport.mvp.contract.FriendListContract;
import com.evvoza.sport.mvp.model.FriendListModel;
import com.evvoza.sport.mvp.model.FriendListModel_Factory;
import com.evvoza.sport.mvp.model.FriendListModel_MembersInjector;
import com.evvoza.sport.mvp.presenter.FriendListPresenter;
import com.evvoza.sport.mvp.ui.fragment.FriendListFragment;

import dagger.internal.Preconditions;

/**
 * Written by hand in the shape of Dagger's output (no annotation processor in this build). Nothing
 * is cached: every inject builds a new model and presenter, and AppComponent is read anew each time.
 */
public final class DaggerFriendListComponent {
  /**
   * Source of repositoryManager, gson and application; each model built here queries it again.
   */
  private final AppComponent appComponent;

  private final FriendListModule friendListModule;

  /**
   * Reached only from Builder.build, after both arguments have been checked for null.
   */
  private DaggerFriendListComponent(FriendListModule friendListModule, AppComponent appComponent) {
    this.appComponent = appComponent;
    this.friendListModule = friendListModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Constructs the model with the repository manager, then fills its injected fields; a null from
   * appComponent stops here with a NullPointerException carrying the message.
   */
  private FriendListModel getFriendListModel() {
    return injectFriendListModel(
        FriendListModel_Factory.newInstance(
            Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method")));
  }

  private FriendListContract.Model getModel() {
    // The module's provide method turns the concrete FriendListModel into the contract type the
    // presenter expects.
    return FriendListModule_ProvideFriendListModelFactory.proxyProvideModel(friendListModule, getFriendListModel());
  }

  /**
   * The presenter takes only the module's model and view.
   */
  private FriendListPresenter getFriendListPresenter() {
    return new FriendListPresenter(getModel(), FriendListModule_ProvideFriendListViewFactory.proxyProvideView(friendListModule));
  }

  /**
   * Sets the fragment's mPresenter through BaseFragment's members injector; a second call assigns
   * a newly built presenter.
   */
  public void inject(FriendListFragment fragment) {
    injectFriendListFragment(fragment);
  }

  /**
   * Sets gson first, then application, and returns the same instance so getFriendListModel can
   * return it directly.
   */
  private FriendListModel injectFriendListModel(FriendListModel instance) {
    FriendListModel_MembersInjector.injectGson(
        instance, Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method"));
    FriendListModel_MembersInjector.injectApplication(
        instance, Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private FriendListFragment injectFriendListFragment(FriendListFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, getFriendListPresenter());
    return instance;
  }

  public static final class Builder {
    private FriendListModule friendListModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * The module is checked first, so when neither setter was called the message names
     * FriendListModule.
     */
    public DaggerFriendListComponent build() {
      if (friendListModule == null) {
        throw new IllegalStateException(FriendListModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFriendListComponent(friendListModule, appComponent);
    }

    public Builder friendListModule(FriendListModule friendListModule) {
      // A null argument fails at once with a NullPointerException, so build's checks only catch a
      // setter that was never called.
      this.friendListModule = Preconditions.checkNotNull(friendListModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
