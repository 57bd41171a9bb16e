/*
 * Builds CreateUserPresenter instances for Dagger from an ApiConfig provider and a Context
 * provider, constructing a new presenter on every get call. create is a static shortcut to the
 * constructor.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.network.ApiConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Presenter依赖注入工厂
 */
public final class CreateUserPresenterFactory implements Factory<CreateUserPresenter>
{

    private final Provider<ApiConfig>           apiProvider;
    private final Provider<Context>             contextProvider;

    public CreateUserPresenterFactory(Provider<ApiConfig> apiProvider,Provider<Context> contextProvider)
    {
        // These asserts only act when assertions are enabled at runtime; otherwise a null provider
        // is stored and fails later in get.
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;

    }

    @Override
    public CreateUserPresenter get()
    {
        return new CreateUserPresenter(apiProvider.get(),contextProvider.get());
    }


    public static Factory<CreateUserPresenter> create(Provider<ApiConfig> apiProvider,Provider<Context> contextProvider)
    {
        return new CreateUserPresenterFactory(apiProvider,contextProvider);
    }
}
