/*
 * Builds the presenter for ChallengeInviteActivity on demand from a ChallengeInviteModule and an
 * AppComponent, without cached providers. Each inject call runs getChallengeInvitePresenter, which
 * builds a new model through getModel and getChallengeInviteModel and pairs it with the view from
 * the module. It then fills the presenter's error handler, Application, image loader and app
 * manager fields. The model gets its repository manager through its constructor, and Gson and
 * Application as fields. Every injected activity therefore gets its own presenter and model.
 */
package com.evvoza.sport.di.component;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.evvoza.sport.di.module.ChallengeInviteModule;
import com.evvoza.sport.di.module.ChallengeInviteModule_ProvideChallengeInviteModelFactory;
import com.evvoza.sport.di.module.ChallengeInviteModule_ProvideChallengeInviteViewFactory;
import com.evvoza.sport.mvp.contract.ChallengeInviteContract;
import com.evvoza.sport.mvp.model.ChallengeInviteModel;
import com.evvoza.sport.mvp.model.ChallengeInviteModel_Factory;
import com.evvoza.sport.mvp.model.ChallengeInviteModel_MembersInjector;
import com.evvoza.sport.mvp.presenter.ChallengeInvitePresenter;
import com.evvoza.sport.mvp.presenter.ChallengeInvitePresenter_Factory;
import com.evvoza.sport.mvp.presenter.ChallengeInvitePresenter_MembersInjector;
import com.evvoza.sport.mvp.ui.activity.ChallengeInviteActivity;

import dagger.internal.Preconditions;

public final class DaggerChallengeInviteComponent implements ChallengeInviteComponent {
  private final AppComponent appComponent;

  private final ChallengeInviteModule challengeInviteModule;

  private DaggerChallengeInviteComponent(
      ChallengeInviteModule challengeInviteModule, AppComponent appComponent) {
    this.appComponent = appComponent;
    this.challengeInviteModule = challengeInviteModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Constructs the model with the repository manager, then injects its fields before returning it,
   * so the model is complete when the module receives it.
   */
  private ChallengeInviteModel getChallengeInviteModel() {
    return injectChallengeInviteModel(
        ChallengeInviteModel_Factory.newInstance(
            Preconditions.checkNotNull(
                appComponent.repositoryManager(),
                "Cannot return null from a non-@Nullable component method")));
  }

  /**
   * Lets the module's provide method expose the concrete model as the contract's Model type.
   */
  private ChallengeInviteContract.Model getModel() {
    return ChallengeInviteModule_ProvideChallengeInviteModelFactory.provideModel(
        challengeInviteModule, getChallengeInviteModel());
  }

  /**
   * The presenter is constructed first and field-injected afterwards, so its constructor cannot
   * use the four injected fields.
   */
  private ChallengeInvitePresenter getChallengeInvitePresenter() {
    return injectChallengeInvitePresenter(
        ChallengeInvitePresenter_Factory.newInstance(
            getModel(),
            ChallengeInviteModule_ProvideChallengeInviteViewFactory.create(
                challengeInviteModule)));
  }

  @Override
  public void inject(ChallengeInviteActivity activity) {
    injectChallengeInviteActivity(activity);
  }

  /**
   * A null from the AppComponent throws NullPointerException here, before the model is used.
   */
  private ChallengeInviteModel injectChallengeInviteModel(ChallengeInviteModel instance) {
    ChallengeInviteModel_MembersInjector.injectGson(
        instance,
        Preconditions.checkNotNull(
            appComponent.gson(), "Cannot return null from a non-@Nullable component method"));
    ChallengeInviteModel_MembersInjector.injectApplication(
        instance,
        Preconditions.checkNotNull(
            appComponent.application(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Each of the four values is read from the AppComponent again on every call, since nothing is
   * cached.
   */
  private ChallengeInvitePresenter injectChallengeInvitePresenter(ChallengeInvitePresenter instance) {
    ChallengeInvitePresenter_MembersInjector.injectErrorHandler(
        instance,
        Preconditions.checkNotNull(
            appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method"));
    ChallengeInvitePresenter_MembersInjector.injectApplication(
        instance,
        Preconditions.checkNotNull(
            appComponent.application(), "Cannot return null from a non-@Nullable component method"));
    ChallengeInvitePresenter_MembersInjector.injectImageLoader(
        instance,
        Preconditions.checkNotNull(
            appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
    ChallengeInvitePresenter_MembersInjector.injectAppManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.appManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ChallengeInviteActivity injectChallengeInviteActivity(ChallengeInviteActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getChallengeInvitePresenter());
    return instance;
  }

  /**
   * The setters reject null at once. build() throws IllegalStateException if the module, then the
   * AppComponent, is unset, and otherwise passes both to the private constructor.
   */
  public static final class Builder {
    private ChallengeInviteModule challengeInviteModule;

    private AppComponent appComponent;

    private Builder() {}

    public ChallengeInviteComponent build() {
      if (challengeInviteModule == null) {
        throw new IllegalStateException(ChallengeInviteModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerChallengeInviteComponent(challengeInviteModule, appComponent);
    }

    public Builder challengeInviteModule(ChallengeInviteModule challengeInviteModule) {
      this.challengeInviteModule = Preconditions.checkNotNull(challengeInviteModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
