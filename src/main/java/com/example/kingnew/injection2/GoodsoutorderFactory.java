/*
 * Supplies PresenterGoodsoutorder by fetching a GoodsOutOrderPresenter from the Provider and
 * passing it to ActivityModule.provideGoodsoutorder on each call. No result is cached.
 */
package com.example.kingnew.injection2;

import com.example.kingnew.present.PresenterGoodsoutorder;
import com.example.kingnew.presenter.GoodsOutOrderPresenter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GoodsoutorderFactory implements Factory {
  private final ActivityModule module;
  private final Provider<GoodsOutOrderPresenter> provider;

  @Override
  public Object get() {
    return provide();
  }

  public GoodsoutorderFactory(ActivityModule module, Provider<GoodsOutOrderPresenter> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  /**
   * The module method returns its argument, so the null check only fires when the Provider yields
   * null.
   */
  public PresenterGoodsoutorder provide() {
    PresenterGoodsoutorder provided = module.provideGoodsoutorder(provider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Gives callers a typed Factory<PresenterGoodsoutorder> over the raw-typed class.
   */
  public static Factory<PresenterGoodsoutorder> create(ActivityModule module, Provider<GoodsOutOrderPresenter> provider) {
    return new GoodsoutorderFactory(module, provider);
  }
}
