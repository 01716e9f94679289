/*
 * Sets up a FirendWeekRankFragment by giving it a presenter created at injection time. From
 * inject, control goes to injectFirendWeekRankFragment and then to getFirendWeekRankPresenter.
 * That method obtains the model by constructing it with AppComponent's repository manager, setting
 * gson and application, and passing it to the module's provideModel. The model is joined with the
 * module's view in the presenter, which BaseFragment_MembersInjector places on the fragment. The
 * component is used by its concrete type, which build returns.
 */
package com.evvoza.sport.di.component;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.evvoza.sport.di.module.FirendWeekRankModule;
import com.evvoza.sport.di.module.FirendWeekRankModule_ProvideFirendWeekRankModelFactory;
import com.evvoza.sport.di.module.FirendWeekRankModule_ProvideFirendWeekRankViewFactory;
import com.evvoza.sport.mvp.contract.FirendWeekRankContract;
import com.evvoza.sport.mvp.model.FirendWeekRankModel;
import com.evvoza.sport.mvp.model.FirendWeekRankModel_Factory;
import com.evvoza.sport.mvp.model.FirendWeekRankModel_MembersInjector;
import com.evvoza.sport.mvp.presenter.FirendWeekRankPresenter;
import com.evvoza.sport.mvp.ui.fragment.FirendWeekRankFragment;

import dagger.internal.Preconditions;

/**
 * Written by hand in the shape of Dagger's output (no annotation processor in this build). Nothing
 * is cached: every inject builds a new model and presenter, and AppComponent is read anew each time.
 */
public final class DaggerFirendWeekRankComponent {
  /**
   * Queried anew on each inject, so three AppComponent calls happen per injection.
   */
  private final AppComponent appComponent;

  private final FirendWeekRankModule firendWeekRankModule;

  /**
   * Private, so every instance comes from Builder.build with both fields already known to be
   * non-null.
   */
  private DaggerFirendWeekRankComponent(FirendWeekRankModule firendWeekRankModule, AppComponent appComponent) {
    this.appComponent = appComponent;
    this.firendWeekRankModule = firendWeekRankModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The model receives the repository manager through its constructor; gson and application are
   * set afterwards as fields.
   */
  private FirendWeekRankModel getFirendWeekRankModel() {
    // A null repository manager throws a NullPointerException with this message before a model is
    // created.
    return injectFirendWeekRankModel(
        FirendWeekRankModel_Factory.newInstance(
            Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method")));
  }

  private FirendWeekRankContract.Model getModel() {
    return FirendWeekRankModule_ProvideFirendWeekRankModelFactory.provideModel(firendWeekRankModule, getFirendWeekRankModel());
  }

  /**
   * The presenter takes only the module's model and view.
   */
  private FirendWeekRankPresenter getFirendWeekRankPresenter() {
    // The model is built and injected before provideView runs, because Java evaluates arguments in
    // order.
    return new FirendWeekRankPresenter(getModel(), FirendWeekRankModule_ProvideFirendWeekRankViewFactory.provideView(firendWeekRankModule));
  }

  /**
   * Declared directly on the class, with no interface behind it. Each call replaces the fragment's
   * presenter with a new one.
   */
  public void inject(FirendWeekRankFragment fragment) {
    injectFirendWeekRankFragment(fragment);
  }

  private FirendWeekRankModel injectFirendWeekRankModel(FirendWeekRankModel instance) {
    // Gson is set, then application. checkNotNull throws on a null from either, and the model is
    // abandoned.
    FirendWeekRankModel_MembersInjector.injectGson(
        instance, Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method"));
    FirendWeekRankModel_MembersInjector.injectApplication(
        instance, Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private FirendWeekRankFragment injectFirendWeekRankFragment(FirendWeekRankFragment instance) {
    // Assignment happens only after the whole presenter chain succeeds, so a failure leaves the
    // fragment's presenter unchanged.
    BaseFragment_MembersInjector.injectMPresenter(instance, getFirendWeekRankPresenter());
    return instance;
  }

  public static final class Builder {
    private FirendWeekRankModule firendWeekRankModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both the module and appComponent must be set, otherwise an IllegalStateException names the
     * missing one.
     */
    public DaggerFirendWeekRankComponent build() {
      // Module before AppComponent. For example, builder().build() throws
      // "com.evvoza.sport.di.module.FirendWeekRankModule must be set".
      if (firendWeekRankModule == null) {
        throw new IllegalStateException(FirendWeekRankModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      // Every build call from one builder yields a separate component that shares the same module
      // and AppComponent.
      return new DaggerFirendWeekRankComponent(firendWeekRankModule, appComponent);
    }

    public Builder firendWeekRankModule(FirendWeekRankModule firendWeekRankModule) {
      // Rejects null immediately with a NullPointerException. A repeated call keeps only the last
      // module.
      this.firendWeekRankModule = Preconditions.checkNotNull(firendWeekRankModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
