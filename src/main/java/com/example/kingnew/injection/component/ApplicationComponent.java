/*
 * Singleton-scoped root component. Besides the Injector methods, it exposes Context, AppHelper and
 * ApiConfig, the only objects the dependent ActivityComponent can obtain from it.
 */
package com.example.kingnew.injection.component;

import android.content.Context;

import com.example.kingnew.injection.Injector;
import com.example.kingnew.injection2.AppModule;
import com.example.kingnew.network.ApiConfig;
import com.example.kingnew.util.AppHelper;

import javax.inject.Singleton;

/**
 * description:整个应用级别的dagger注入组件
 */

@Singleton
@dagger.Component(
        modules = AppModule.class
)
public interface ApplicationComponent  extends Injector{



    Context getContext();

    AppHelper getUtils();


    ApiConfig getApiService();


}
