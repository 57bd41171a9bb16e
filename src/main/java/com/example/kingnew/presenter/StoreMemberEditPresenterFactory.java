/*
 * Dagger Factory that creates a new StoreMemberEditPresenter on each get(), passing the ApiConfig,
 * AppHelper and Context from its three providers to the @Inject constructor in that order. Each
 * call returns a separate presenter, so no view or state is shared between instances. The null
 * checks are asserts and apply only with assertions enabled. newInstance returns a factory built
 * by the constructor.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.network.ApiConfig;
import com.example.kingnew.util.AppHelper;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class StoreMemberEditPresenterFactory implements Factory {
    private final Provider<ApiConfig> apiProvider;
    private final Provider<AppHelper> helperProvider;
    private final Provider<Context> contextProvider;

    public StoreMemberEditPresenterFactory(Provider<ApiConfig> apiProvider, Provider<AppHelper> helperProvider, Provider<Context> contextProvider) {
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

    public StoreMemberEditPresenter create() {
        return new StoreMemberEditPresenter(apiProvider.get(), helperProvider.get(), contextProvider.get());
    }

    public static Factory<StoreMemberEditPresenter> newInstance(Provider<ApiConfig> apiProvider, Provider<AppHelper> helperProvider, Provider<Context> contextProvider) {
        return new StoreMemberEditPresenterFactory(apiProvider, helperProvider, contextProvider);
    }
}
