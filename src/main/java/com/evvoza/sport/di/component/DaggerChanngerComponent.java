/*
 * Wires a ChanngerFragment to its presenter by hand. The Builder takes a ChanngerModule and an
 * AppComponent, and build() refuses to run without either. Each inject() then does the following
 * in order: it creates a ChanngerModel from the AppComponent's repository manager, sets its Gson
 * and Application, passes it through the module's provideModel, and pairs the result with the
 * module's view in a new ChanngerPresenter that is set on the fragment.
 */
package com.evvoza.sport.di.component;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.evvoza.sport.di.module.ChanngerModule;
import com.evvoza.sport.di.module.ChanngerModule_ProvideChanngerModelFactory;
import com.evvoza.sport.di.module.ChanngerModule_ProvideChanngerViewFactory;
import com.evvoza.sport.mvp.contract.ChanngerContract;
import com.evvoza.sport.mvp.model.ChanngerModel;
import com.evvoza.sport.mvp.model.ChanngerModel_Factory;
import com.evvoza.sport.mvp.model.ChanngerModel_MembersInjector;
import com.evvoza.sport.mvp.presenter.ChanngerPresenter;
import com.evvoza.sport.mvp.ui.fragment.ChanngerFragment;

import dagger.internal.Preconditions;

/**
 * Written by hand in the shape of Dagger's output (no annotation processor in this build). Nothing
 * is cached: every inject builds a new model and presenter, and AppComponent is read anew each time.
 */
public final class DaggerChanngerComponent implements ChanngerComponent {
  private final AppComponent appComponent;

  private final ChanngerModule channgerModule;

  private DaggerChanngerComponent(ChanngerModule channgerModule, AppComponent appComponent) {
    this.appComponent = appComponent;
    this.channgerModule = channgerModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * A null from repositoryManager(), gson() or application() throws NullPointerException with the
   * given message before the model reaches the presenter.
   */
  private ChanngerModel getChanngerModel() {
    return injectChanngerModel(
        ChanngerModel_Factory.newInstance(
            Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method")));
  }

  private ChanngerContract.Model getModel() {
    // The presenter gets whatever the module's provideModel returns; the ChanngerModel built here
    // is only its argument.
    return ChanngerModule_ProvideChanngerModelFactory.provideModel(channgerModule, getChanngerModel());
  }

  /**
   * The presenter takes only the module's model and view.
   */
  private ChanngerPresenter getChanngerPresenter() {
    return new ChanngerPresenter(getModel(), ChanngerModule_ProvideChanngerViewFactory.provideView(channgerModule));
  }

  @Override
  public void inject(ChanngerFragment fragment) {
    injectChanngerFragment(fragment);
  }

  private ChanngerModel injectChanngerModel(ChanngerModel instance) {
    ChanngerModel_MembersInjector.injectGson(
        instance, Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method"));
    ChanngerModel_MembersInjector.injectApplication(
        instance, Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ChanngerFragment injectChanngerFragment(ChanngerFragment instance) {
    // Calling inject twice on the same fragment replaces its mPresenter with a second, separate
    // presenter and model.
    BaseFragment_MembersInjector.injectMPresenter(instance, getChanngerPresenter());
    return instance;
  }

  public static final class Builder {
    private ChanngerModule channgerModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * A setter that was never called fails here with IllegalStateException naming the missing
     * class. A null passed to a setter fails earlier, inside that setter, with
     * NullPointerException.
     */
    public ChanngerComponent build() {
      if (channgerModule == null) {
        throw new IllegalStateException(ChanngerModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerChanngerComponent(channgerModule, appComponent);
    }

    public Builder channgerModule(ChanngerModule channgerModule) {
      this.channgerModule = Preconditions.checkNotNull(channgerModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
