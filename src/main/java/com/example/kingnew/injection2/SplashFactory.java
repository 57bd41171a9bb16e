/*
 * Backs PresenterSplash: provide() fetches a SplashPresenter from the Provider, routes it through
 * ActivityModule.provideSplash and returns the same object.
 */
package com.example.kingnew.injection2;

import com.example.kingnew.present.PresenterSplash;
import com.example.kingnew.presenter.SplashPresenter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SplashFactory implements Factory {
  private final ActivityModule module;
  private final Provider<SplashPresenter> provider;

  @Override
  public Object get() {
    return provide();
  }

  public SplashFactory(ActivityModule module, Provider<SplashPresenter> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  /**
   * A NullPointerException here means the Provider yielded null, since the module method returns
   * its argument unchanged.
   */
  public PresenterSplash provide() {
    PresenterSplash provided = module.provideSplash(provider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Typed wrapper around the constructor.
   */
  public static Factory<PresenterSplash> create(ActivityModule module, Provider<SplashPresenter> provider) {
    return new SplashFactory(module, provider);
  }
}
