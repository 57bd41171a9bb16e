/*
 * Builds BusinessReportPresenter instances for Dagger from three providers. Each get call asks
 * every provider again and constructs a new presenter, so nothing is cached here. create is a
 * static shortcut to the constructor.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.network.ApiConfig;
import com.example.kingnew.util.AppHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BusinessReportPresenterFactory implements Factory<BusinessReportPresenter> {
    private final Provider<ApiConfig> apiProvider;
    private final Provider<AppHelper> prefsProvider;
    private final Provider<Context> contextProvider;

    public BusinessReportPresenterFactory(Provider<ApiConfig> apiProvider, Provider<AppHelper> prefsProvider, Provider<Context> contextProvider) {
        // These asserts reject null providers only when the runtime has assertions enabled;
        // otherwise a null is stored and fails later in get.
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert prefsProvider != null;
        this.prefsProvider = prefsProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public BusinessReportPresenter get() {
        return new BusinessReportPresenter(apiProvider.get(), prefsProvider.get(),contextProvider.get());
    }

    public static Factory<BusinessReportPresenter> create(Provider<ApiConfig> apiProvider, Provider<AppHelper> prefsProvider, Provider<Context> contextProvider) {
        return new BusinessReportPresenterFactory(apiProvider, prefsProvider,contextProvider);
    }
}
