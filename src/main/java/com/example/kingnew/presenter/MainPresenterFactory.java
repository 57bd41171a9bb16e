/*
 * Builds MainPresenterImpl instances for dependency injection. It holds three providers, for the
 * API config, the helper and the context. Each get() call pulls a value from every provider and
 * passes them to a new presenter. create() is a static shortcut to the same constructor.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.network.ApiConfig;
import com.example.kingnew.util.AppHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainPresenterFactory implements Factory<MainPresenterImpl> {
  private final Provider<ApiConfig> apiClientProvider;
  private final Provider<AppHelper> helperProvider;
  private final Provider<Context> contextProvider;

  public MainPresenterFactory(Provider<ApiConfig> apiClientProvider, Provider<AppHelper> helperProvider, Provider<Context> contextProvider) {  
    // Java asserts run only when assertions are enabled, so a null provider usually goes unnoticed
    // until get() dereferences it.
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public MainPresenterImpl get() {  
    // Every call constructs a new presenter, and the providers decide whether the arguments are
    // shared.
    return new MainPresenterImpl(apiClientProvider.get(), helperProvider.get(), contextProvider.get());
  }

  public static Factory<MainPresenterImpl> create(Provider<ApiConfig> apiClientProvider, Provider<AppHelper> helperProvider, Provider<Context> contextProvider) {  
    return new MainPresenterFactory(apiClientProvider, helperProvider, contextProvider);
  }
}
