/*
 * Builds the presenter for AddFirendSearchActivity from an AddFirendSearchModule and an
 * AppComponent, both supplied through the Builder. initialize creates one provider per dependency,
 * in dependency order. App-wide objects are read from the AppComponent on each get. The model,
 * contract model, view and presenter providers are wrapped in DoubleCheck, so each of these
 * objects is built once per component and then reused. inject takes the presenter from its
 * provider and hands it to BaseActivity_MembersInjector.injectMPresenter, so repeated inject calls
 * on one component give the same presenter.
 */
package com.evvoza.sport.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.evvoza.sport.di.module.AddFirendSearchModule;
import com.evvoza.sport.di.module.AddFirendSearchModule_ProvideAddFirendSearchModelFactory;
import com.evvoza.sport.di.module.AddFirendSearchModule_ProvideAddFirendSearchViewFactory;
import com.evvoza.sport.mvp.contract.AddFirendSearchContract;
import com.evvoza.sport.mvp.model.AddFirendSearchModel;
import com.evvoza.sport.mvp.model.AddFirendSearchModel_Factory;
import com.evvoza.sport.mvp.presenter.AddFirendSearchPresenter;
import com.evvoza.sport.mvp.presenter.AddFirendSearchPresenter_Factory;
import com.evvoza.sport.mvp.ui.activity.AddFirendSearchActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerAddFirendSearchComponent implements AddFirendSearchComponent {
  private Provider<IRepositoryManager> repositoryManagerProvider;

  private Provider<Gson> gsonProvider;

  private Provider<Application> applicationProvider;

  private Provider<AddFirendSearchModel> addFirendSearchModelProvider;

  private Provider<AddFirendSearchContract.Model> addFirendSearchContractModelProvider;

  private Provider<AddFirendSearchContract.View> addFirendSearchContractViewProvider;

  private Provider<RxErrorHandler> rxErrorHandlerProvider;

  private Provider<ImageLoader> imageLoaderProvider;

  private Provider<AppManager> appManagerProvider;

  private Provider<AddFirendSearchPresenter> addFirendSearchPresenterProvider;

  /**
   * Private; build() is the only caller, and it runs only after both inputs have been checked.
   */
  private DaggerAddFirendSearchComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Order matters: each provider is passed to factories created after it. A factory created
    // before its input provider was assigned would capture null.
    this.repositoryManagerProvider =
        new AppComponentRepositoryManagerProvider(builder.appComponent);
    this.gsonProvider = new AppComponentGsonProvider(builder.appComponent);
    this.applicationProvider = new AppComponentApplicationProvider(builder.appComponent);
    // DoubleCheck keeps the first result, so the search model built from the repository manager,
    // Gson and Application is created once per component.
    this.addFirendSearchModelProvider =
        DoubleCheck.provider(
            AddFirendSearchModel_Factory.create(
                repositoryManagerProvider, gsonProvider, applicationProvider));
    // Exposes that single model as the contract's Model type through the module's provide method;
    // this provider is cached as well.
    this.addFirendSearchContractModelProvider =
        DoubleCheck.provider(
            AddFirendSearchModule_ProvideAddFirendSearchModelFactory.create(
                builder.addFirendSearchModule, addFirendSearchModelProvider));
    // The view comes straight from the module instance that was given to the Builder.
    this.addFirendSearchContractViewProvider =
        DoubleCheck.provider(
            AddFirendSearchModule_ProvideAddFirendSearchViewFactory.create(
                builder.addFirendSearchModule));
    this.rxErrorHandlerProvider = new AppComponentRxErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider = new AppComponentImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppComponentAppManagerProvider(builder.appComponent);
    // The presenter receives the contract model and view plus four app-wide objects. Because it is
    // cached, those dependencies are resolved only on the first get.
    this.addFirendSearchPresenterProvider =
        DoubleCheck.provider(
            AddFirendSearchPresenter_Factory.create(
                addFirendSearchContractModelProvider,
                addFirendSearchContractViewProvider,
                rxErrorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider));
  }

  @Override
  public void inject(AddFirendSearchActivity activity) {
    injectAddFirendSearchActivity(activity);
  }

  /**
   * Sets only the presenter field and returns the same instance.
   */
  private AddFirendSearchActivity injectAddFirendSearchActivity(AddFirendSearchActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, addFirendSearchPresenterProvider.get());
    return instance;
  }

  /**
   * Collects the two required inputs. Each setter rejects null at once, and build() checks the
   * module first, then the AppComponent, throwing IllegalStateException that names whichever is
   * still unset.
   */
  public static final class Builder {
    private AddFirendSearchModule addFirendSearchModule;

    private AppComponent appComponent;

    private Builder() {}

    public AddFirendSearchComponent build() {
      if (addFirendSearchModule == null) {
        throw new IllegalStateException(AddFirendSearchModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAddFirendSearchComponent(this);
    }

    public Builder addFirendSearchModule(AddFirendSearchModule addFirendSearchModule) {
      this.addFirendSearchModule = Preconditions.checkNotNull(addFirendSearchModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Each of these adapters calls the matching AppComponent method on every get without caching the
   * result, and throws NullPointerException if that method returns null.
   */
  private static class AppComponentRepositoryManagerProvider
      implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    AppComponentRepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppComponentGsonProvider implements Provider<Gson> {
    private final AppComponent appComponent;

    AppComponentGsonProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(
          appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppComponentApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    AppComponentApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(
          appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppComponentRxErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    AppComponentRxErrorHandlerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(
          appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppComponentImageLoaderProvider implements Provider<ImageLoader> {
    private final AppComponent appComponent;

    AppComponentImageLoaderProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ImageLoader get() {
      return Preconditions.checkNotNull(
          appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppComponentAppManagerProvider implements Provider<AppManager> {
    private final AppComponent appComponent;

    AppComponentAppManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppManager get() {
      return Preconditions.checkNotNull(
          appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
