/*
 * Supplies PresenterUserLogin by pulling a UserLoginPresenter from the Provider on each call and
 * routing it through ActivityModule.provideUserLogin, which returns it unchanged.
 */
package com.example.kingnew.injection2;

import com.example.kingnew.present.PresenterUserLogin;
import com.example.kingnew.presenter.UserLoginPresenter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UserLoginFactory implements Factory {
  private final ActivityModule module;
  private final Provider<UserLoginPresenter> provider;

  @Override
  public Object get() {
    return provide();
  }

  public UserLoginFactory(ActivityModule module, Provider<UserLoginPresenter> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  /**
   * Because nothing is cached, two calls return the same object only if the Provider does. A null
   * from the Provider throws NullPointerException.
   */
  public PresenterUserLogin provide() {
    PresenterUserLogin provided = module.provideUserLogin(provider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Gives callers a typed Factory<PresenterUserLogin>.
   */
  public static Factory<PresenterUserLogin> create(ActivityModule module, Provider<UserLoginPresenter> provider) {
    return new UserLoginFactory(module, provider);
  }
}
