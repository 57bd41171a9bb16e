/*
 * Builds AssistantSalesTotalPresenter instances for dependency injection from three Providers
 * matching its constructor. Every get or createPresenter call constructs a fresh presenter from
 * the Providers' current values, so callers never share an instance through this factory.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.network.ApiConfig;
import com.example.kingnew.util.AppHelper;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AssistantSalesTotalPresenterFactory implements Factory {
    private final Provider<ApiConfig> dataManagerProvider;

    private final Provider<AppHelper> resourceProviderProvider;

    private final Provider<Context> contextProvider;

    public AssistantSalesTotalPresenterFactory(Provider<ApiConfig> dataManagerProvider, Provider<AppHelper> resourceProviderProvider, Provider<Context> contextProvider) {
        // These checks run only when Java assertions are enabled. Otherwise a null Provider
        // surfaces later, when createPresenter calls get on it.
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
        assert resourceProviderProvider != null;
        this.resourceProviderProvider = resourceProviderProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        return createPresenter();
    }

    public AssistantSalesTotalPresenter createPresenter() {
        return new AssistantSalesTotalPresenter(dataManagerProvider.get(), resourceProviderProvider.get(), contextProvider.get());

    }

    /**
     * Static entry point that wraps the Providers in a factory typed by the presenter it creates.
     */
    public static Factory<AssistantSalesTotalPresenter> create(Provider<ApiConfig> dataManagerProvider, Provider<AppHelper> resourceProviderProvider,Provider<Context> contextProvider) {
        return new AssistantSalesTotalPresenterFactory(dataManagerProvider, resourceProviderProvider, contextProvider);
    }
}
