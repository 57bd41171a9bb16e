package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.network.ApiConfig;

import javax.inject.Provider;

public final class ResetPasswordPresenterFactory implements b.a.d_2 {
    private final Provider<ApiConfig> apiProvider;
    private final Provider<Context> contextProvider;

    public ResetPasswordPresenterFactory(Provider<ApiConfig> apiProvider, Provider<Context> contextProvider) {
        assert apiProvider !=null;
        this.apiProvider = apiProvider;
        assert contextProvider !=null;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object b() {
        return create();
    }

    public ResetPasswordPresenter create() {
        return new ResetPasswordPresenter(apiProvider.get(), contextProvider.get());
    }

    public static b.a.d_2<ResetPasswordPresenter> newInstance(Provider<ApiConfig> apiProvider, Provider<Context> contextProvider) {
        return new ResetPasswordPresenterFactory(apiProvider, contextProvider);
    }
}
