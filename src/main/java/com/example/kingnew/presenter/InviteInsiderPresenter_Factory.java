/*
 * Dagger Factory that creates a new InviteInsiderPresenter on every get(). At that moment it takes
 * an ApiConfig, an AppHelper and a Context from its three providers and passes them to the
 * constructor in that order.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.network.ApiConfig;
import com.example.kingnew.util.AppHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InviteInsiderPresenter_Factory implements Factory<InviteInsiderPresenter> {
  private final Provider<ApiConfig> networkClientProvider;
  private final Provider<AppHelper> sharedStorageProvider;
  private final Provider<Context> contextProvider;

  public InviteInsiderPresenter_Factory(
      Provider<ApiConfig> networkClientProvider,
      Provider<AppHelper> sharedStorageProvider,
      Provider<Context> contextProvider) {
    // These null checks run only when Java assertions are enabled. Otherwise a null provider fails
    // later, inside get(), when its get() is called.
    assert networkClientProvider != null;
    this.networkClientProvider = networkClientProvider;
    assert sharedStorageProvider != null;
    this.sharedStorageProvider = sharedStorageProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public InviteInsiderPresenter get() {
    return new InviteInsiderPresenter(
        networkClientProvider.get(), sharedStorageProvider.get(), contextProvider.get());
  }

  /**
   * Static entry point that does the same as calling the constructor with the same three
   * providers.
   */
  public static Factory<InviteInsiderPresenter> create(
      Provider<ApiConfig> networkClientProvider,
      Provider<AppHelper> sharedStorageProvider,
      Provider<Context> contextProvider) {
    return new InviteInsiderPresenter_Factory(
        networkClientProvider, sharedStorageProvider, contextProvider);
  }
}
