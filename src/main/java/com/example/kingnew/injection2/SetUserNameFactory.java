/*
 * Turns ActivityModule.provideSetUserName into a Factory: a SetUserNamePresenter is fetched from
 * the Provider on every call, returned as PresenterSetUserName and checked for null.
 */
package com.example.kingnew.injection2;

import com.example.kingnew.present.PresenterSetUserName;
import com.example.kingnew.presenter.SetUserNamePresenter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SetUserNameFactory implements Factory {
  private final ActivityModule module;
  private final Provider<SetUserNamePresenter> provider;

  /**
   * Same result as provide(), returned as Object because the class implements the raw Factory
   * type.
   */
  @Override
  public Object get() {
    return provide();
  }

  public SetUserNameFactory(ActivityModule module, Provider<SetUserNamePresenter> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  /**
   * The lookup is repeated on every call; instance sharing depends on the Provider. A null result
   * throws.
   */
  public PresenterSetUserName provide() {
    PresenterSetUserName provided = module.provideSetUserName(provider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PresenterSetUserName> create(ActivityModule module, Provider<SetUserNamePresenter> provider) {
    return new SetUserNameFactory(module, provider);
  }
}
