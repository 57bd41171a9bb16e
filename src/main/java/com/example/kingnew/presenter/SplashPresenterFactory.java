/*
 * Dagger Factory that builds a new SplashPresenter on every get() through the three-argument
 * @Inject constructor. ApiConfig, AppHelper and Context are pulled from their providers in that
 * order. The context-only constructor is never used here. The asserts reject null providers only
 * when assertions are enabled, and newInstance wraps the constructor.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.network.ApiConfig;
import com.example.kingnew.util.AppHelper;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SplashPresenterFactory implements Factory {
    private final Provider<ApiConfig> apiProvider;
    private final Provider<AppHelper> helperProvider;
    private final Provider<Context> contextProvider;

    public SplashPresenterFactory(Provider<ApiConfig> apiProvider, Provider<AppHelper> helperProvider, Provider<Context> contextProvider) {
        assert apiProvider !=null;
        this.apiProvider = apiProvider;
        assert helperProvider !=null;
        this.helperProvider = helperProvider;
        assert contextProvider !=null;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        return create();
    }

    public SplashPresenter create() {
        return new SplashPresenter(apiProvider.get(), helperProvider.get(), contextProvider.get());
    }

    public static Factory<SplashPresenter> newInstance(Provider<ApiConfig> apiProvider, Provider<AppHelper> helperProvider, Provider<Context> contextProvider) {
        return new SplashPresenterFactory(apiProvider, helperProvider, contextProvider);
    }
}
