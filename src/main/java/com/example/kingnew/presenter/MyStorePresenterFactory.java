/*
 * A Dagger Factory that builds a new MyStorePresenter on each get(). It asks each of its three
 * providers for a value, in constructor order: ApiConfig, AppHelper, Context. create wraps the
 * providers in a new factory.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.network.ApiConfig;
import com.example.kingnew.util.AppHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyStorePresenterFactory implements Factory<MyStorePresenter> {
    private final Provider<ApiConfig> apiClientProvider;
    private final Provider<AppHelper> appHelperProvider;
    private final Provider<Context> contextProvider;

    public MyStorePresenterFactory(Provider<ApiConfig> apiClientProvider, Provider<AppHelper> appHelperProvider, Provider<Context> contextProvider) {
        // These asserts check only when assertions are enabled; otherwise a null provider is
        // stored, and the failure shows up as a NullPointerException in get().
        assert apiClientProvider != null;
        this.apiClientProvider = apiClientProvider;
        assert appHelperProvider != null;
        this.appHelperProvider = appHelperProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public MyStorePresenter get() {
        return new MyStorePresenter(apiClientProvider.get(),appHelperProvider.get(), contextProvider.get());
    }

    public static Factory<MyStorePresenter> create(Provider<ApiConfig> apiClientProvider, Provider<AppHelper> appHelperProvider, Provider<Context> contextProvider) {
        return new MyStorePresenterFactory(apiClientProvider,appHelperProvider, contextProvider);
    }
}
