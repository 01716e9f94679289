/*
 * Returns the PersonalCenter contract View held by the module, through a chain that runs from get
 * to provideView to a null-checked static proxy.
 */
package com.evvoza.sport.di.module;

import com.evvoza.sport.mvp.contract.PersonalCenterContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PersonalCenterModule_ProvidePersonalCenterViewFactory implements Factory<PersonalCenterContract.View> {
  private final PersonalCenterModule module;

  @Override
  public PersonalCenterContract.View get() {
  return provideView();
  }

  public PersonalCenterModule_ProvidePersonalCenterViewFactory(PersonalCenterModule module) {
  this.module = module;
  }

  public PersonalCenterContract.View provideView() {
  return proxyProvideView(module);
  }

  public static PersonalCenterModule_ProvidePersonalCenterViewFactory create(PersonalCenterModule module) {
  return new PersonalCenterModule_ProvidePersonalCenterViewFactory(module);
  }

  public static PersonalCenterContract.View proxyProvideView(PersonalCenterModule instance) {
  // If the module was built with a null view, getView returns that null and checkNotNull throws a
  // NullPointerException with this message.
  return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
