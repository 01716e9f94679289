/*
 * Returns the contacts-friend view held by the module. get() forwards to provideView, which reads
 * the stored view and throws if it is null, so the view must be non-null when the module is
 * constructed.
 */
package com.evvoza.sport.di.module;

import com.evvoza.sport.mvp.contract.ContactsFriendContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContactsFriendModule_ProvideContactsFriendViewFactory implements Factory<ContactsFriendContract.View> {
  private final ContactsFriendModule module;

  public ContactsFriendModule_ProvideContactsFriendViewFactory(ContactsFriendModule module) {
    this.module = module;
  }

  @Override
  public ContactsFriendContract.View get() {
    // Nothing is cached; each request reads the module's view again.
    return provideView(module);
  }

  public static ContactsFriendModule_ProvideContactsFriendViewFactory create(
      ContactsFriendModule module) {
    return new ContactsFriendModule_ProvideContactsFriendViewFactory(module);
  }

  public static ContactsFriendContract.View provideView(ContactsFriendModule instance) {
    // If the module was given a null view, this throws a NullPointerException carrying the message
    // below.
    return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
