/*
 * Equips a FriendDataFragmentFragment with a presenter newly assembled on every inject call.
 * inject goes through injectFriendDataFragmentFragment to getFriendDataFragmentPresenter. There
 * the model is constructed from AppComponent's repository manager, given gson and application, and
 * passed to the module factory's proxyProvideModel. The view comes from proxyProvideView on the
 * module, and the finished presenter is stored on the fragment through
 * BaseFragment_MembersInjector. The component has no interface, and build returns this concrete
 * type.
 */
package com.evvoza.sport.di.component;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.evvoza.sport.di.module.FriendDataFragmentModule;
import com.evvoza.sport.di.module.FriendDataFragmentModule_ProvideFriendDataFragmentModelFactory;
import com.evvoza.sport.di.module.FriendDataFragmentModule_ProvideFriendDataFragmentViewFactory;
import com.evvoza.sport.mvp.contract.FriendDataFragmentContract;
import com.evvoza.sport.mvp.model.FriendDataFragmentModel;
import com.evvoza.sport.mvp.model.FriendDataFragmentModel_Factory;
import com.evvoza.sport.mvp.model.FriendDataFragmentModel_MembersInjector;
import com.evvoza.sport.mvp.presenter.FriendDataFragmentPresenter;
import com.evvoza.sport.mvp.ui.fragment.FriendDataFragmentFragment;

import dagger.internal.Preconditions;

/**
 * Written by hand in the shape of Dagger's output (no annotation processor in this build). Nothing
 * is cached: every inject builds a new model and presenter, and AppComponent is read anew each time.
 */
public final class DaggerFriendDataFragmentComponent {
  /**
   * Asked for the repository manager, gson and application on each injection rather than cached.
   */
  private final AppComponent appComponent;

  private final FriendDataFragmentModule friendDataFragmentModule;

  /**
   * Called only from Builder.build, after both arguments have passed the null checks.
   */
  private DaggerFriendDataFragmentComponent(FriendDataFragmentModule friendDataFragmentModule, AppComponent appComponent) {
    this.appComponent = appComponent;
    this.friendDataFragmentModule = friendDataFragmentModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The model receives the repository manager through its constructor; gson and application are
   * set afterwards as fields.
   */
  private FriendDataFragmentModel getFriendDataFragmentModel() {
    // checkNotNull throws a NullPointerException with this message if the repository manager is
    // null, ending the chain before a model is made.
    return injectFriendDataFragmentModel(
        FriendDataFragmentModel_Factory.newInstance(
            Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method")));
  }

  private FriendDataFragmentContract.Model getModel() {
    // Uses the factory's proxyProvideModel, which takes the module and the already injected model.
    return FriendDataFragmentModule_ProvideFriendDataFragmentModelFactory.proxyProvideModel(friendDataFragmentModule, getFriendDataFragmentModel());
  }

  /**
   * The presenter takes only the module's model and view.
   */
  private FriendDataFragmentPresenter getFriendDataFragmentPresenter() {
    // Arguments are evaluated left to right, so the model chain finishes before proxyProvideView
    // is called.
    return new FriendDataFragmentPresenter(getModel(), FriendDataFragmentModule_ProvideFriendDataFragmentViewFactory.proxyProvideView(friendDataFragmentModule));
  }

  /**
   * Each call creates a new presenter, so injecting a fragment twice replaces its earlier
   * presenter.
   */
  public void inject(FriendDataFragmentFragment fragment) {
    injectFriendDataFragmentFragment(fragment);
  }

  private FriendDataFragmentModel injectFriendDataFragmentModel(FriendDataFragmentModel instance) {
    // Gson first, application second. A null from either getter throws, and the model never
    // reaches proxyProvideModel.
    FriendDataFragmentModel_MembersInjector.injectGson(
        instance, Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method"));
    FriendDataFragmentModel_MembersInjector.injectApplication(
        instance, Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private FriendDataFragmentFragment injectFriendDataFragmentFragment(FriendDataFragmentFragment instance) {
    // Runs only once the presenter exists, so an exception earlier in the chain leaves the
    // fragment untouched.
    BaseFragment_MembersInjector.injectMPresenter(instance, getFriendDataFragmentPresenter());
    return instance;
  }

  public static final class Builder {
    private FriendDataFragmentModule friendDataFragmentModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both the module and appComponent must be set, otherwise an IllegalStateException names the
     * missing one.
     */
    public DaggerFriendDataFragmentComponent build() {
      // The module is checked before AppComponent. For example, builder().appComponent(ac).build()
      // throws "com.evvoza.sport.di.module.FriendDataFragmentModule must be set".
      if (friendDataFragmentModule == null) {
        throw new IllegalStateException(FriendDataFragmentModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      // Components from the same builder share its module and AppComponent instances.
      return new DaggerFriendDataFragmentComponent(friendDataFragmentModule, appComponent);
    }

    public Builder friendDataFragmentModule(FriendDataFragmentModule friendDataFragmentModule) {
      // A null module throws a NullPointerException at once. Setting it again overwrites the
      // stored value.
      this.friendDataFragmentModule = Preconditions.checkNotNull(friendDataFragmentModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
