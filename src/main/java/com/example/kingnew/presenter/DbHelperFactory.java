/*
 * Supplies CollecDetailPresenter objects for dependency injection and builds a new one from the
 * Provider's Context on every get or createPresenter call. The assert on the Provider runs only
 * when Java assertions are enabled.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DbHelperFactory implements Factory {
    private final Provider<Context> contextProvider;

    public DbHelperFactory(Provider<Context> contextProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        return createPresenter();
    }

    public CollecDetailPresenter createPresenter() {
        return new CollecDetailPresenter(contextProvider.get());
    }

    public static Factory<CollecDetailPresenter> create(Provider<Context> contextProvider){
        return new DbHelperFactory(contextProvider);
    }
}
