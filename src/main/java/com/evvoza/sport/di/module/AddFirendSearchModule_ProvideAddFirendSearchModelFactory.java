/*
 * Supplies the add-friend-search contract Model on request. Each get() pulls a concrete model from
 * the injected provider and passes it through the module's provideModel, then checks the result
 * for null. The static create and provideModel methods let callers build the factory, or run the
 * same provision step, without an instance.
 */
package com.evvoza.sport.di.module;

import com.evvoza.sport.mvp.contract.AddFirendSearchContract;
import com.evvoza.sport.mvp.model.AddFirendSearchModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AddFirendSearchModule_ProvideAddFirendSearchModelFactory implements Factory<AddFirendSearchContract.Model> {
  private final AddFirendSearchModule module;
  private final Provider<AddFirendSearchModel> provider;

  public AddFirendSearchModule_ProvideAddFirendSearchModelFactory(
    AddFirendSearchModule module,
    Provider<AddFirendSearchModel> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public AddFirendSearchContract.Model get() {
    // Calls provider.get() on every request. Whether the same model object comes back depends on
    // how that provider is set up.
    return provideModel(module, provider.get());
  }

  public static AddFirendSearchModule_ProvideAddFirendSearchModelFactory create(
      AddFirendSearchModule module, Provider<AddFirendSearchModel> provider) {
    return new AddFirendSearchModule_ProvideAddFirendSearchModelFactory(module, provider);
  }

  public static AddFirendSearchContract.Model provideModel(
      AddFirendSearchModule instance, AddFirendSearchModel model) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message.
    // Otherwise the model passes through unchanged. The call compiles because provideModel is
    // package-private and this class is in the same package.
    return Preconditions.checkNotNull(instance.provideModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
