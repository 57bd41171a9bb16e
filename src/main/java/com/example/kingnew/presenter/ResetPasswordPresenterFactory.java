/*
 * Dagger Factory that creates a new ResetPasswordPresenter on each get() from an ApiConfig
 * provider and a Context provider. The ApiConfig value is still fetched on every create() even
 * though the presenter does not keep it. The asserts guard against null providers only with
 * assertions enabled, and newInstance simply wraps the constructor.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.network.ApiConfig;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ResetPasswordPresenterFactory implements Factory {
    private final Provider<ApiConfig> apiProvider;
    private final Provider<Context> contextProvider;

    public ResetPasswordPresenterFactory(Provider<ApiConfig> apiProvider, Provider<Context> contextProvider) {
        assert apiProvider !=null;
        this.apiProvider = apiProvider;
        assert contextProvider !=null;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        return create();
    }

    public ResetPasswordPresenter create() {
        return new ResetPasswordPresenter(apiProvider.get(), contextProvider.get());
    }

    public static Factory<ResetPasswordPresenter> newInstance(Provider<ApiConfig> apiProvider, Provider<Context> contextProvider) {
        return new ResetPasswordPresenterFactory(apiProvider, contextProvider);
    }
}
