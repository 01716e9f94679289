/*
 * Wires a ChanngeResultActivity to a presenter built on demand. inject passes the activity to
 * injectChanngeResultActivity, which asks getChanngeResultPresenter for a presenter. That method
 * builds the model from AppComponent's repository manager, fills in its gson and application, and
 * hands it to the module's provideModel. It then pairs the model with the module's view and stores
 * the finished presenter on the activity. The component holds only the module and AppComponent
 * given to its Builder.
 */
package com.evvoza.sport.di.component;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.evvoza.sport.di.module.ChanngeResultModule;
import com.evvoza.sport.di.module.ChanngeResultModule_ProvideChanngeResultModelFactory;
import com.evvoza.sport.di.module.ChanngeResultModule_ProvideChanngeResultViewFactory;
import com.evvoza.sport.mvp.contract.ChanngeResultContract;
import com.evvoza.sport.mvp.model.ChanngeResultModel;
import com.evvoza.sport.mvp.model.ChanngeResultModel_Factory;
import com.evvoza.sport.mvp.model.ChanngeResultModel_MembersInjector;
import com.evvoza.sport.mvp.presenter.ChanngeResultPresenter;
import com.evvoza.sport.mvp.ui.activity.ChanngeResultActivity;

import dagger.internal.Preconditions;

/**
 * Written by hand in the shape of Dagger's output (no annotation processor in this build). Nothing
 * is cached: every inject builds a new model and presenter, and AppComponent is read anew each time.
 */
public final class DaggerChanngeResultComponent implements ChanngeResultComponent {
  /**
   * Asked again on every injection for the repository manager, gson and application. It is never
   * null, because build rejects a missing value and the setter rejects null.
   */
  private final AppComponent appComponent;

  private final ChanngeResultModule channgeResultModule;

  /**
   * The constructor is private, so Builder.build is the only way in and both arguments have
   * already been checked as non-null.
   */
  private DaggerChanngeResultComponent(ChanngeResultModule channgeResultModule, AppComponent appComponent) {
    this.appComponent = appComponent;
    this.channgeResultModule = channgeResultModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The model receives the repository manager through its constructor; gson and application are
   * set afterwards as fields.
   */
  private ChanngeResultModel getChanngeResultModel() {
    // A null repository manager throws a NullPointerException with this message before any model
    // exists.
    return injectChanngeResultModel(
        ChanngeResultModel_Factory.newInstance(
            Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method")));
  }

  private ChanngeResultContract.Model getModel() {
    return ChanngeResultModule_ProvideChanngeResultModelFactory.provideModel(channgeResultModule, getChanngeResultModel());
  }

  /**
   * The presenter takes only the module's model and view.
   */
  private ChanngeResultPresenter getChanngeResultPresenter() {
    // Java evaluates arguments left to right, so getModel builds and injects the model before
    // provideView is asked for the view.
    return new ChanngeResultPresenter(getModel(), ChanngeResultModule_ProvideChanngeResultViewFactory.provideView(channgeResultModule));
  }

  @Override
  public void inject(ChanngeResultActivity activity) {
    // Calling inject again on the same activity builds a second presenter and replaces the first.
    injectChanngeResultActivity(activity);
  }

  private ChanngeResultModel injectChanngeResultModel(ChanngeResultModel instance) {
    // Gson is set before application. If either AppComponent getter returns null, checkNotNull
    // throws and the partly filled model is discarded.
    ChanngeResultModel_MembersInjector.injectGson(
        instance, Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method"));
    ChanngeResultModel_MembersInjector.injectApplication(
        instance, Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ChanngeResultActivity injectChanngeResultActivity(ChanngeResultActivity instance) {
    // The presenter is complete before it is stored, so a failure anywhere in the model chain
    // leaves the activity untouched.
    BaseActivity_MembersInjector.injectMPresenter(instance, getChanngeResultPresenter());
    return instance;
  }

  public static final class Builder {
    private ChanngeResultModule channgeResultModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both the module and appComponent must be set, otherwise an IllegalStateException names the
     * missing one.
     */
    public ChanngeResultComponent build() {
      // The module is checked first, so with neither value set the message names the module. For
      // example, builder().appComponent(ac).build() throws
      // "com.evvoza.sport.di.module.ChanngeResultModule must be set".
      if (channgeResultModule == null) {
        throw new IllegalStateException(ChanngeResultModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      // The values are shared, not copied. Calling build twice gives two components that hold the
      // same module and AppComponent.
      return new DaggerChanngeResultComponent(channgeResultModule, appComponent);
    }

    public Builder channgeResultModule(ChanngeResultModule channgeResultModule) {
      // Null is rejected here at once with a NullPointerException, not at build time. A later call
      // replaces the earlier module.
      this.channgeResultModule = Preconditions.checkNotNull(channgeResultModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
