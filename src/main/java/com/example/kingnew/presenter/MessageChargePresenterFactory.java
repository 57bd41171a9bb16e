/*
 * A Dagger Factory that builds a new MessageChargePresenter on each get(), from whatever Context
 * the provider returns at that moment; create wraps the provider in a new factory.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageChargePresenterFactory implements Factory<MessageChargePresenter> {
    private final Provider<Context> contextProvider;

    public MessageChargePresenterFactory(Provider<Context> contextProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public MessageChargePresenter get() {
        return new MessageChargePresenter(contextProvider.get());
    }

    public static Factory<MessageChargePresenter> create(Provider<Context> contextProvider) {
        return new MessageChargePresenterFactory(contextProvider);
    }
}
