/*
 * Members-injection entry points for BaseActivity and DaggerApplication; ApplicationComponent
 * extends this interface.
 */
package com.example.kingnew.injection;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.DaggerApplication;

public interface Injector {

    void inject(BaseActivity baseActivity);

    void inject(DaggerApplication daggerApplication);
}
