/*
 * Turns ActivityModule.provideGoodsItemSelect into a Factory of PresenterGoodsItemSelect: the
 * GoodsItemSelectPresenter comes from the Provider on each provide() call and is returned through
 * the module unchanged.
 */
package com.example.kingnew.injection2;

import com.example.kingnew.present.PresenterGoodsItemSelect;
import com.example.kingnew.presenter.GoodsItemSelectPresenter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GoodsItemSelectFactory implements Factory {
  private final ActivityModule module;
  private final Provider<GoodsItemSelectPresenter> provider;

  @Override
  public Object get() {
    return provide();
  }

  public GoodsItemSelectFactory(ActivityModule module, Provider<GoodsItemSelectPresenter> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  /**
   * provider.get() runs before the module method, so any failure building the presenter surfaces
   * here; a null result becomes a NullPointerException.
   */
  public PresenterGoodsItemSelect provide() {
    PresenterGoodsItemSelect provided = module.provideGoodsItemSelect(provider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PresenterGoodsItemSelect> create(ActivityModule module, Provider<GoodsItemSelectPresenter> provider) {
    return new GoodsItemSelectFactory(module, provider);
  }
}
