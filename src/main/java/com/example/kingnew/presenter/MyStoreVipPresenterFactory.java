/*
 * A Dagger Factory that builds a new MyStoreVipPresenter on each get(), from values taken from the
 * ApiConfig and Context providers in that order; create wraps both providers in a new factory.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.network.ApiConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyStoreVipPresenterFactory implements Factory<MyStoreVipPresenter> {
    private final Provider<ApiConfig> apiClientProvider;
    private final Provider<Context> contextProvider;

    public MyStoreVipPresenterFactory(Provider<ApiConfig> apiClientProvider, Provider<Context> contextProvider) {
        // These asserts check only when assertions are enabled; otherwise a null provider is kept,
        // and the failure appears as a NullPointerException when get() calls it.
        assert apiClientProvider != null;
        this.apiClientProvider = apiClientProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public MyStoreVipPresenter get() {
        return new MyStoreVipPresenter(apiClientProvider.get(),contextProvider.get());
    }
    public static Factory<MyStoreVipPresenter> create(Provider<ApiConfig> apiClientProvider, Provider<Context> contextProvider) {
        return new MyStoreVipPresenterFactory(apiClientProvider,contextProvider);
    }
}
