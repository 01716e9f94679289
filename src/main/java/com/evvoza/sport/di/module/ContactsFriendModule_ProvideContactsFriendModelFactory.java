/*
 * Supplies the contacts-friend contract Model. Each get() pulls a concrete model from the
 * provider, hands it to the module's provideModel and rejects a null result. The static create
 * builds a factory, and the static provideModel runs the same provision step without an instance.
 */
package com.evvoza.sport.di.module;

import com.evvoza.sport.mvp.contract.ContactsFriendContract;
import com.evvoza.sport.mvp.model.ContactsFriendModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContactsFriendModule_ProvideContactsFriendModelFactory implements Factory<ContactsFriendContract.Model> {
  private final ContactsFriendModule module;

  private final Provider<ContactsFriendModel> provider;

  public ContactsFriendModule_ProvideContactsFriendModelFactory(ContactsFriendModule module, Provider<ContactsFriendModel>
      provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ContactsFriendContract.Model get() {
    // Asks the provider for a model on every call; what it returns depends on that provider's
    // setup.
    return provideModel(module, provider.get());
  }

  public static ContactsFriendModule_ProvideContactsFriendModelFactory create(
      ContactsFriendModule module, Provider<ContactsFriendModel> provider) {
    return new ContactsFriendModule_ProvideContactsFriendModelFactory(module, provider);
  }

  public static ContactsFriendContract.Model provideModel(
    ContactsFriendModule instance, ContactsFriendModel model) {
    // A null from the module raises NullPointerException with this message, and a non-null model
    // passes through unchanged. The package-private call works because both classes share a
    // package.
    return Preconditions.checkNotNull(instance.provideModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
