/*
 * Dagger factory that builds a new MesChargeHistoryPresenter on every get() call, pulling a
 * Context from the provider each time. The null assert runs only when Java assertions are enabled.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MesChargeHistoryPresenterFactory implements Factory<MesChargeHistoryPresenter> {
    private final Provider<Context> contextProvider;

    public MesChargeHistoryPresenterFactory(Provider<Context> contextProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public MesChargeHistoryPresenter get() {
        return new MesChargeHistoryPresenter(contextProvider.get());
    }

    public static Factory<MesChargeHistoryPresenter> create(Provider<Context> contextProvider){
        return new MesChargeHistoryPresenterFactory(contextProvider);
    }
}
