/*
 * Yields PresenterCreateNewUser by taking a CreateUserPresenter from the Provider and passing it
 * through ActivityModule.provideCreateNewUser. It does this again on every call.
 */
package com.example.kingnew.injection2;

import com.example.kingnew.present.PresenterCreateNewUser;
import com.example.kingnew.presenter.CreateUserPresenter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CreateNewUserFactory implements Factory {
  private final ActivityModule module;
  private final Provider<CreateUserPresenter> provider;

  @Override
  public Object get() {
    return provide();
  }

  public CreateNewUserFactory(ActivityModule module, Provider<CreateUserPresenter> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  /**
   * The module hands back its argument, so the result is the Provider's CreateUserPresenter object
   * itself; a null from the Provider ends in a NullPointerException.
   */
  public PresenterCreateNewUser provide() {
    PresenterCreateNewUser provided = module.provideCreateNewUser(provider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PresenterCreateNewUser> create(ActivityModule module, Provider<CreateUserPresenter> provider) {
    return new CreateNewUserFactory(module, provider);
  }
}
