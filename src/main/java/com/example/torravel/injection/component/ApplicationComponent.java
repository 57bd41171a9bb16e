package com.example.torravel.injection.component;

import android.content.Context;

import com.example.torravel.injection.Injector;
import com.example.torravel.injection2.AppModule;
import com.example.torravel.network.ApiConfig;
import com.example.torravel.util.AppHelper;

import javax.inject.Singleton;

/**
 * description:整个应用级别的dagger注入组件
 */

@Singleton
@b.a_2(
        a = AppModule.class
)
public interface ApplicationComponent  extends Injector{



    Context getContext();

    AppHelper getUtils();


    ApiConfig getApiService();


}
