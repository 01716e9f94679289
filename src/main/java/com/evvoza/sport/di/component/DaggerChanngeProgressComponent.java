/*
 * Wires a ChanngeProgressActivity by giving it a presenter built from a model and view that
 * ChanngeProgressModule supplies, with the model's own dependencies taken from AppComponent.
 * Callers set both the module and AppComponent on the Builder, call build, then call inject with
 * the activity. Control runs from inject to the activity injector, then the presenter, the
 * module's model provision, and finally model construction and field injection. The component
 * keeps only the module and AppComponent as shared state.
 */
package com.evvoza.sport.di.component;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.evvoza.sport.di.module.ChanngeProgressModule;
import com.evvoza.sport.di.module.ChanngeProgressModule_ProvideChanngeProgressModelFactory;
import com.evvoza.sport.di.module.ChanngeProgressModule_ProvideChanngeProgressViewFactory;
import com.evvoza.sport.mvp.contract.ChanngeProgressContract;
import com.evvoza.sport.mvp.model.ChanngeProgressModel;
import com.evvoza.sport.mvp.model.ChanngeProgressModel_Factory;
import com.evvoza.sport.mvp.model.ChanngeProgressModel_MembersInjector;
import com.evvoza.sport.mvp.presenter.ChanngeProgressPresenter;
import com.evvoza.sport.mvp.ui.activity.ChanngeProgressActivity;

import dagger.internal.Preconditions;

/**
 * Written by hand in the shape of Dagger's output (no annotation processor in this build). Nothing
 * is cached: every inject builds a new model and presenter, and AppComponent is read anew each time.
 */
public final class DaggerChanngeProgressComponent implements ChanngeProgressComponent {
  /**
   * Supplies repositoryManager, gson and application; each read goes through checkNotNull, so a
   * null from it throws NullPointerException with the quoted message instead of reaching the
   * model.
   */
  private final AppComponent appComponent;

  /**
   * Supplies the view, and picks which Contract.Model the presenter sees, since provideModel
   * receives the concrete model and returns whatever the module chooses.
   */
  private final ChanngeProgressModule channgeProgressModule;

  /**
   * Private so instances come only from Builder.build, which has already rejected a missing module
   * or AppComponent.
   */
  private DaggerChanngeProgressComponent(ChanngeProgressModule channgeProgressModule, AppComponent appComponent) {
    this.appComponent = appComponent;
    this.channgeProgressModule = channgeProgressModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The model receives the repository manager through its constructor; gson and application are
   * set afterwards as fields.
   */
  private ChanngeProgressModel getChanngeProgressModel() {
    return injectChanngeProgressModel(
        ChanngeProgressModel_Factory.newInstance(
            Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method")));
  }

  /**
   * Builds a fresh concrete model on each call and hands it through the module's provideModel.
   */
  private ChanngeProgressContract.Model getModel() {
    return ChanngeProgressModule_ProvideChanngeProgressModelFactory.provideModel(channgeProgressModule, getChanngeProgressModel());
  }

  /**
   * The presenter takes only the module's model and view.
   */
  private ChanngeProgressPresenter getChanngeProgressPresenter() {
    return new ChanngeProgressPresenter(getModel(), ChanngeProgressModule_ProvideChanngeProgressViewFactory.provideView(channgeProgressModule));
  }

  @Override
  public void inject(ChanngeProgressActivity activity) {
    // Delegates to the member injector, so each call replaces the activity's presenter with a new
    // one.
    injectChanngeProgressActivity(activity);
  }

  private ChanngeProgressModel injectChanngeProgressModel(ChanngeProgressModel instance) {
    // Gson and application are injected only after construction, so the model's constructor cannot
    // rely on either field.
    ChanngeProgressModel_MembersInjector.injectGson(
        instance, Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method"));
    ChanngeProgressModel_MembersInjector.injectApplication(
        instance, Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ChanngeProgressActivity injectChanngeProgressActivity(ChanngeProgressActivity instance) {
    // mPresenter is the only activity member this component fills.
    BaseActivity_MembersInjector.injectMPresenter(instance, getChanngeProgressPresenter());
    return instance;
  }

  public static final class Builder {
    private ChanngeProgressModule channgeProgressModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both the module and appComponent must be set, otherwise an IllegalStateException names the
     * missing one.
     */
    public ChanngeProgressComponent build() {
      if (channgeProgressModule == null) {
        // getCanonicalName gives the fully qualified name, so the message reads
        // com.evvoza.sport.di.module.ChanngeProgressModule must be set.
        throw new IllegalStateException(ChanngeProgressModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerChanngeProgressComponent(channgeProgressModule, appComponent);
    }

    public Builder channgeProgressModule(ChanngeProgressModule channgeProgressModule) {
      // A null argument fails here at once with NullPointerException, not later in build.
      this.channgeProgressModule = Preconditions.checkNotNull(channgeProgressModule);
      return this;
    }

    /**
     * Calling a setter twice keeps the last value, since each one simply overwrites the field.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
