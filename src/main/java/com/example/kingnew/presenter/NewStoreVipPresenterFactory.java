package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.network.ApiConfig;

import javax.inject.Provider;

public final class NewStoreVipPresenterFactory implements b.a.d_2 {
    private final Provider<ApiConfig> apiProvider;
    private final Provider<Context> contextProvider;

    public NewStoreVipPresenterFactory(Provider<ApiConfig> apiProvider, Provider<Context> contextProvider) {
        assert apiProvider !=null;
        this.apiProvider = apiProvider;
        assert contextProvider !=null;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object b() {
        return create();
    }

    public NewStoreVipPresenter create() {
        return new NewStoreVipPresenter(apiProvider.get(), contextProvider.get());
    }

    public static b.a.d_2<NewStoreVipPresenter> newInstance(Provider<ApiConfig> apiProvider, Provider<Context> contextProvider) {
        return new NewStoreVipPresenterFactory(apiProvider, contextProvider);
    }
}
