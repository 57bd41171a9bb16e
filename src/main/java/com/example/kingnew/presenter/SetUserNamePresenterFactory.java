/*
 * Dagger Factory producing a new SetUserNamePresenter on each get(), built from the current
 * ApiConfig and Context supplied by its providers. Every call yields a distinct presenter. The
 * null checks are asserts, so they apply only when assertions are enabled. newInstance is a static
 * wrapper around the constructor.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.network.ApiConfig;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SetUserNamePresenterFactory implements Factory {
    private final Provider<ApiConfig> apiProvider;
    private final Provider<Context> contextProvider;

    public SetUserNamePresenterFactory(Provider<ApiConfig> apiProvider, Provider<Context> contextProvider) {
        assert apiProvider !=null;
        this.apiProvider = apiProvider;
        assert contextProvider !=null;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        return create();
    }

    public SetUserNamePresenter create() {
        return new SetUserNamePresenter(apiProvider.get(), contextProvider.get());
    }

    public static Factory<SetUserNamePresenter> newInstance(Provider<ApiConfig> apiProvider, Provider<Context> contextProvider) {
        return new SetUserNamePresenterFactory(apiProvider, contextProvider);
    }
}
