/*
 * Attaches a freshly made presenter to a FriendFsListActivity whenever inject is called. The call
 * passes through injectFriendFsListActivity to getFriendFsListPresenter. That method builds the
 * model on AppComponent's repository manager, fills in gson and application, and sends it through
 * the module factory's proxyProvideModel. The model is then joined with the view from
 * proxyProvideView. The class implements no interface, and build hands back the concrete type.
 */
package com.evvoza.sport.di.component;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.evvoza.sport.di.module.FriendFsListModule;
import com.evvoza.sport.di.module.FriendFsListModule_ProvideFriendFsListModelFactory;
import com.evvoza.sport.di.module.FriendFsListModule_ProvideFriendFsListViewFactory;
import com.evvoza.sport.mvp.contract.FriendFsListContract;
import com.evvoza.sport.mvp.model.FriendFsListModel;
import com.evvoza.sport.mvp.model.FriendFsListModel_Factory;
import com.evvoza.sport.mvp.model.FriendFsListModel_MembersInjector;
import com.evvoza.sport.mvp.presenter.FriendFsListPresenter;
import com.evvoza.sport.mvp.ui.activity.FriendFsListActivity;

import dagger.internal.Preconditions;

/**
 * Written by hand in the shape of Dagger's output (no annotation processor in this build). Nothing
 * is cached: every inject builds a new model and presenter, and AppComponent is read anew each time.
 */
public final class DaggerFriendFsListComponent {
  /**
   * Consulted on every injection for three values, so nothing from it is held between calls.
   */
  private final AppComponent appComponent;

  private final FriendFsListModule friendFsListModule;

  /**
   * Only Builder.build calls this, after making sure neither argument is null.
   */
  private DaggerFriendFsListComponent(FriendFsListModule friendFsListModule, AppComponent appComponent) {
    this.appComponent = appComponent;
    this.friendFsListModule = friendFsListModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The model receives the repository manager through its constructor; gson and application are
   * set afterwards as fields.
   */
  private FriendFsListModel getFriendFsListModel() {
    // A null repository manager throws a NullPointerException with this message before any model
    // is constructed.
    return injectFriendFsListModel(
        FriendFsListModel_Factory.newInstance(
            Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method")));
  }

  private FriendFsListContract.Model getModel() {
    // proxyProvideModel receives the module together with the model after gson and application are
    // set.
    return FriendFsListModule_ProvideFriendFsListModelFactory.proxyProvideModel(friendFsListModule, getFriendFsListModel());
  }

  /**
   * The presenter takes only the module's model and view.
   */
  private FriendFsListPresenter getFriendFsListPresenter() {
    // The model is built and filled in before proxyProvideView runs, because arguments are
    // evaluated in order.
    return new FriendFsListPresenter(getModel(), FriendFsListModule_ProvideFriendFsListViewFactory.proxyProvideView(friendFsListModule));
  }

  /**
   * Calling this again on the same activity swaps in a new presenter.
   */
  public void inject(FriendFsListActivity activity) {
    injectFriendFsListActivity(activity);
  }

  private FriendFsListModel injectFriendFsListModel(FriendFsListModel instance) {
    // Application is injected after gson. A null from either throws, and the model is dropped.
    FriendFsListModel_MembersInjector.injectGson(
        instance, Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method"));
    FriendFsListModel_MembersInjector.injectApplication(
        instance, Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private FriendFsListActivity injectFriendFsListActivity(FriendFsListActivity instance) {
    // The activity receives the presenter only after the full chain succeeds.
    BaseActivity_MembersInjector.injectMPresenter(instance, getFriendFsListPresenter());
    return instance;
  }

  public static final class Builder {
    private FriendFsListModule friendFsListModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both the module and appComponent must be set, otherwise an IllegalStateException names the
     * missing one.
     */
    public DaggerFriendFsListComponent build() {
      // The module is checked first. For example, builder().build() throws
      // "com.evvoza.sport.di.module.FriendFsListModule must be set".
      if (friendFsListModule == null) {
        throw new IllegalStateException(FriendFsListModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      // Repeated build calls return distinct components that share the same module and
      // AppComponent.
      return new DaggerFriendFsListComponent(friendFsListModule, appComponent);
    }

    public Builder friendFsListModule(FriendFsListModule friendFsListModule) {
      // Null fails immediately with a NullPointerException. A later call replaces the module.
      this.friendFsListModule = Preconditions.checkNotNull(friendFsListModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
