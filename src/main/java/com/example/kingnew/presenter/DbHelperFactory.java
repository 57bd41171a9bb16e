package com.example.kingnew.presenter;

import android.content.Context;

import javax.inject.Provider;

public final class DbHelperFactory implements b.a.d_2 {
    private final Provider<Context> contextProvider;

    public DbHelperFactory(Provider<Context> contextProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object b() {
        return createPresenter();
    }

    /**
     * Despite the factory's name, it builds a CollecDetailPresenter from the context alone.
     */
    public CollecDetailPresenter createPresenter() {
        // The context provider is read on every call, so each presenter gets its current context.
        return new CollecDetailPresenter(contextProvider.get());
    }

    public static b.a.d_2<CollecDetailPresenter> create(Provider<Context> contextProvider){
        return new DbHelperFactory(contextProvider);
    }
}
