/*
 * Dagger Factory that builds a fresh NewStoreVipPresenter on every get(), taking the current
 * ApiConfig and Context from its two providers. Each call returns a separate presenter, not a
 * shared instance. The asserts reject null providers only when assertions are enabled. newInstance
 * is a static shortcut for the constructor.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.network.ApiConfig;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class NewStoreVipPresenterFactory implements Factory {
    private final Provider<ApiConfig> apiProvider;
    private final Provider<Context> contextProvider;

    public NewStoreVipPresenterFactory(Provider<ApiConfig> apiProvider, Provider<Context> contextProvider) {
        assert apiProvider !=null;
        this.apiProvider = apiProvider;
        assert contextProvider !=null;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        return create();
    }

    public NewStoreVipPresenter create() {
        return new NewStoreVipPresenter(apiProvider.get(), contextProvider.get());
    }

    public static Factory<NewStoreVipPresenter> newInstance(Provider<ApiConfig> apiProvider, Provider<Context> contextProvider) {
        return new NewStoreVipPresenterFactory(apiProvider, contextProvider);
    }
}
