/*
 * Resolves PresenterMain for Dagger by asking the Provider for a MainPresenterImpl and passing it
 * through ActivityModule.provideMain, which returns it unchanged.
 */
package com.example.kingnew.injection2;

import com.example.kingnew.present.PresenterMain;
import com.example.kingnew.presenter.MainPresenterImpl;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class MainFactory implements Factory {
  private final ActivityModule module;
  private final Provider<MainPresenterImpl> provider;

  @Override
  public Object get() {
    return provide();
  }

  public MainFactory(ActivityModule module, Provider<MainPresenterImpl> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  /**
   * Each call repeats the Provider lookup, so whether one MainPresenterImpl is shared depends on
   * the Provider, not on this class. A null result throws.
   */
  public PresenterMain provide() {
    PresenterMain provided = module.provideMain(provider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PresenterMain> create(ActivityModule module, Provider<MainPresenterImpl> provider) {
    return new MainFactory(module, provider);
  }
}
