/*
 * Dagger Factory that creates a new GoodsItemSelectPresenter on every get(), taking an ApiConfig
 * and a Context from its providers at that moment.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.network.ApiConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoodsItemSelectPresenter_Factory implements Factory<GoodsItemSelectPresenter> {
  private final Provider<ApiConfig> networkClientProvider;
  private final Provider<Context> contextProvider;

  public GoodsItemSelectPresenter_Factory(
      Provider<ApiConfig> networkClientProvider, Provider<Context> contextProvider) {
    // These null checks run only when Java assertions are enabled. Otherwise a null provider fails
    // later, inside get().
    assert networkClientProvider != null;
    this.networkClientProvider = networkClientProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public GoodsItemSelectPresenter get() {
    return new GoodsItemSelectPresenter(networkClientProvider.get(), contextProvider.get());
  }

  /**
   * Static entry point that does the same as calling the constructor.
   */
  public static Factory<GoodsItemSelectPresenter> create(
      Provider<ApiConfig> networkClientProvider, Provider<Context> contextProvider) {
    return new GoodsItemSelectPresenter_Factory(networkClientProvider, contextProvider);
  }
}
