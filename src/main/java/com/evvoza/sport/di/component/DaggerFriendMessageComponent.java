/*
 * Gives a FriendMessageFragment its presenter. The presenter is built from the module's view and
 * from a model made out of AppComponent services. A call to inject runs the fragment injector,
 * then the presenter getter, then the contract-model getter, then the model getter. So the model
 * is finished before the presenter exists, and the presenter is finished before the fragment
 * receives it. The module and AppComponent given to the Builder are the only state, and neither
 * changes after build. A null from any AppComponent getter throws a NullPointerException with the
 * shown message, and the fragment is left without a new presenter.
 */
package com.evvoza.sport.di.component;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.evvoza.sport.di.module.FriendMessageModule;
import com.evvoza.sport.di.module.FriendMessageModule_ProvideFriendMessageModelFactory;
import com.evvoza.sport.di.module.FriendMessageModule_ProvideFriendMessageViewFactory;
import com.evvoza.sport.mvp.contract.FriendMessageContract;
import com.evvoza.sport.mvp.model.FriendMessageModel;
import com.evvoza.sport.mvp.model.FriendMessageModel_Factory;
import com.evvoza.sport.mvp.model.FriendMessageModel_MembersInjector;
import com.evvoza.sport.mvp.presenter.FriendMessagePresenter;
import com.evvoza.sport.mvp.ui.fragment.FriendMessageFragment;

import dagger.internal.Preconditions;

/**
 * Written by hand in the shape of Dagger's output (no annotation processor in this build). Nothing
 * is cached: every inject builds a new model and presenter, and AppComponent is read anew each time.
 */
public final class DaggerFriendMessageComponent {
  /**
   * Supplies the repository manager, gson and application. It is only stored at build time and is
   * first read when inject runs.
   */
  private final AppComponent appComponent;

  /**
   * Supplies the view passed to the presenter, and the step that turns the concrete model into the
   * contract type.
   */
  private final FriendMessageModule friendMessageModule;

  private DaggerFriendMessageComponent(FriendMessageModule friendMessageModule, AppComponent appComponent) {
    this.appComponent = appComponent;
    this.friendMessageModule = friendMessageModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The model receives the repository manager through its constructor; gson and application are
   * set afterwards as fields.
   */
  private FriendMessageModel getFriendMessageModel() {
    // checkNotNull throws before the model constructor runs, so a null repository manager never
    // yields a partly built model.
    return injectFriendMessageModel(
        FriendMessageModel_Factory.newInstance(
            Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method")));
  }

  private FriendMessageContract.Model getModel() {
    // The presenter gets whatever the module's provide method returns for this new model, not the
    // model reference itself. The provide method is called once per inject.
    return FriendMessageModule_ProvideFriendMessageModelFactory.proxyProvideModel(friendMessageModule, getFriendMessageModel());
  }

  /**
   * The presenter takes only the module's model and view.
   */
  private FriendMessagePresenter getFriendMessagePresenter() {
    // Java evaluates arguments left to right, so getModel fully builds the model before the module
    // is asked for the view.
    return new FriendMessagePresenter(getModel(), FriendMessageModule_ProvideFriendMessageViewFactory.proxyProvideView(friendMessageModule));
  }

  /**
   * Call this before the fragment uses its presenter. Each call builds a new presenter and sets it
   * on the fragment again.
   */
  public void inject(FriendMessageFragment fragment) {
    injectFriendMessageFragment(fragment);
  }

  private FriendMessageModel injectFriendMessageModel(FriendMessageModel instance) {
    // gson is set before application. If gson is null, the exception leaves application unset and
    // the model is dropped along with the presenter being built.
    FriendMessageModel_MembersInjector.injectGson(
        instance, Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method"));
    FriendMessageModel_MembersInjector.injectApplication(
        instance, Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private FriendMessageFragment injectFriendMessageFragment(FriendMessageFragment instance) {
    // inject ignores the returned fragment; only the presenter set on it matters.
    BaseFragment_MembersInjector.injectMPresenter(instance, getFriendMessagePresenter());
    return instance;
  }

  public static final class Builder {
    private FriendMessageModule friendMessageModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both the module and appComponent must be set, otherwise an IllegalStateException names the
     * missing one.
     */
    public DaggerFriendMessageComponent build() {
      // The module is checked first, so when both are missing the message names the module.
      if (friendMessageModule == null) {
        throw new IllegalStateException(FriendMessageModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFriendMessageComponent(friendMessageModule, appComponent);
    }

    public Builder friendMessageModule(FriendMessageModule friendMessageModule) {
      // A null module fails here with a NullPointerException instead of at build. Calling this
      // setter twice keeps the last value.
      this.friendMessageModule = Preconditions.checkNotNull(friendMessageModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
