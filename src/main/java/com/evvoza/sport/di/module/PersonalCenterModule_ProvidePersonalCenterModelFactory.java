/*
 * Builds the PersonalCenter contract Model on each get: a PersonalCenterModel is taken from the
 * provider, passed through the module's bindModel and checked for null before it is returned.
 */
package com.evvoza.sport.di.module;

import com.evvoza.sport.mvp.contract.PersonalCenterContract;
import com.evvoza.sport.mvp.model.PersonalCenterModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersonalCenterModule_ProvidePersonalCenterModelFactory implements Factory<PersonalCenterContract.Model> {
  private final PersonalCenterModule module;

  /**
   * Read on every get, so any reuse of one model comes from the provider, not from this factory.
   */
  private final Provider<PersonalCenterModel> modelProvider;

  @Override
  public PersonalCenterContract.Model get() {
  return provideModel();
  }

  public PersonalCenterModule_ProvidePersonalCenterModelFactory(PersonalCenterModule module, Provider<PersonalCenterModel> modelProvider) {
  this.module = module;
  this.modelProvider = modelProvider;
  }

  public PersonalCenterContract.Model provideModel() {
  return proxyProvideModel(module, modelProvider.get());
  }

  public static PersonalCenterModule_ProvidePersonalCenterModelFactory create(PersonalCenterModule module, Provider<PersonalCenterModel> modelProvider) {
  return new PersonalCenterModule_ProvidePersonalCenterModelFactory(module, modelProvider);
  }

  public static PersonalCenterContract.Model proxyProvideModel(PersonalCenterModule instance, PersonalCenterModel model) {
  // Since bindModel is an identity method, a null here can only come from the provider, and
  // checkNotNull turns it into a NullPointerException.
  return Preconditions.checkNotNull(instance.bindModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
