package com.example.torravel.injection;

import com.example.torravel.BaseActivity;
import com.example.torravel.DaggerApplication;

public interface Injector {

    void inject(BaseActivity baseActivity);

    void inject(DaggerApplication daggerApplication);
}
