/*
 * Supplies application-wide objects: the DaggerApplication serves as the Context, and that Context
 * is handed to AppHelper and ApiConfigImpl.
 */
package com.example.kingnew.injection2;

import android.content.Context;

import com.example.kingnew.DaggerApplication;
import com.example.kingnew.network.ApiConfig;
import com.example.kingnew.network.ApiConfigImpl;
import com.example.kingnew.util.AppHelper;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides application-wide dependencies.
 */
@Module
public class AppModule {
    private final DaggerApplication application;

    public AppModule(DaggerApplication application) {
        this.application = application;
    }

    @Provides @Singleton Context provideContext() {
        return application;
    }

    @Provides @Singleton AppHelper provideUtil(Context context) {
       return new AppHelper(context);
    }

    @Provides @Singleton ApiConfig provideNetwork(Context context) { return new ApiConfigImpl(context); }
}
