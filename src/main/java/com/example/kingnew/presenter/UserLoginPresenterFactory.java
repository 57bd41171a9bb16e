/*
 * Creates UserLoginPresenter instances for dependency injection from a Provider of ApiConfig and a
 * Provider of Context. Each get or createPresenter call builds a new presenter from fresh Provider
 * values, so its constructor, and the DatabaseManager lookup inside it, run once per call.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.network.ApiConfig;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UserLoginPresenterFactory implements Factory {
    private final Provider<ApiConfig> dataManagerProvider;

    private final Provider<Context> contextProvider;

    public UserLoginPresenterFactory(Provider<ApiConfig> dataManagerProvider, Provider<Context> contextProvider) {
        // These null checks take effect only when Java assertions are enabled.
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        return createPresenter();
    }

    public UserLoginPresenter createPresenter() {
        return new UserLoginPresenter(dataManagerProvider.get(), contextProvider.get());

    }

    /**
     * Static entry point that returns this factory typed by the presenter it produces.
     */
    public static Factory<UserLoginPresenter> create(Provider<ApiConfig> dataManagerProvider, Provider<Context> contextProvider){
        return new UserLoginPresenterFactory(dataManagerProvider, contextProvider);
    }
}
