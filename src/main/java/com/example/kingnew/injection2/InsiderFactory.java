/*
 * Backs the PresenterInsider binding: each provide() takes an InsiderPresenter from the Provider,
 * routes it through ActivityModule.provideInsider and returns it after a null check.
 */
package com.example.kingnew.injection2;

import com.example.kingnew.present.PresenterInsider;
import com.example.kingnew.presenter.InsiderPresenter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class InsiderFactory implements Factory {
  private final ActivityModule module;
  private final Provider<InsiderPresenter> provider;

  /**
   * Delegates to provide(), so get() and provide() behave the same and only their declared return
   * types differ.
   */
  @Override
  public Object get() {
    return provide();
  }

  public InsiderFactory(ActivityModule module, Provider<InsiderPresenter> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  /**
   * Throws NullPointerException instead of returning null from a binding that is not marked
   * nullable.
   */
  public PresenterInsider provide() {
    PresenterInsider provided = module.provideInsider(provider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PresenterInsider> create(ActivityModule module, Provider<InsiderPresenter> provider) {
    return new InsiderFactory(module, provider);
  }
}
