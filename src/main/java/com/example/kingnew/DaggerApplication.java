/*
 * Application object that starts before any screen. It applies a saved server address, builds the
 * application component and injects itself, tracks open activities, fills the shared menus and
 * initialises the image loader. Screens reach it through getInstance or the static appContext,
 * take their injector from getApplicationComponent and share one lazily opened database session.
 * exitApp finishes every activity that the lifecycle callbacks have recorded.
 */
package com.example.kingnew;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.example.kingnew.injection.component.ApplicationComponent;
import com.example.kingnew.injection.component.DaggerApplicationComponent;
import com.example.kingnew.injection2.AppModule;
import com.example.kingnew.model.Constants;
import com.example.kingnew.network.request.NetConfig;
import com.example.kingnew.util.AppHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import me.torravel.dian.DaoMaster;
import me.torravel.dian.DaoSession;

/**
 * The application: builds the application component, which injects prefs here and into every
 * BaseActivity, and holds what the screens share.
 */
public class DaggerApplication extends MultiDexApplication {

    /** The local database the screens also open by name (city import, region and customer lookups). */
    private static final String DATABASE_NAME = "torravelTest";

    /**
     * Set in onCreate, so it is null until the application has been created.
     */
    private static DaggerApplication instance;

    public static Context appContext;

    /** Screens of a running job, which the job's last screen finishes. */
    public static Set<Activity> activities = new HashSet<>();

    /** Background work of the screens and uploads. */
    public static final ExecutorService executorService = Executors.newCachedThreadPool();

    /**
     * Filled by applicationComponent.inject(this) in onCreate.
     */
    @Inject
    AppHelper prefs;

    private ApplicationComponent applicationComponent;

    /**
     * Opened on the first call to getDaoSession and then reused for the rest of the process.
     */
    private DaoSession daoSession;

    /** Every activity that is open now, which exitApp finishes. */
    private final List<Activity> openActivities = new ArrayList<>();

    public static DaggerApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance and appContext work for anything the later steps trigger.
        instance = this;
        appContext = getApplicationContext();
        // The server chosen on the login screen's debug switch, unless the start names one.
        String clientIp = getSharedPreferences(Constants.SP_NAME_COMPANY, MODE_PRIVATE).getString("clientIp", "");
        if (!TextUtils.isEmpty(clientIp) && System.getProperty(NetConfig.SERVER_URL_PROPERTY) == null) {
            NetConfig.setServerUrl(clientIp);
        }
        // Built here, in the application's onCreate, so the component exists by the time any
        // BaseActivity.onCreate asks for it.
        applicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new AppModule(this)).build();
        applicationComponent.inject(this);
        // Registered in onCreate, so every activity created afterwards is added to openActivities
        // and removed when it is destroyed.
        registerActivityLifecycleCallbacks(new OpenActivities());
        Constants.fillMenus(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }

    /**
     * synchronized so that two threads calling at once cannot open two sessions. The first call
     * opens or creates the database named DATABASE_NAME on the calling thread.
     */
    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, DATABASE_NAME, null);
            daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
        }
        return daoSession;
    }

    /** Finishes every open screen. */
    public void exitApp() {
        // Loops over a copy, because onActivityDestroyed removes entries from openActivities; the
        // copy keeps the loop independent of those removals.
        for (Activity activity : new ArrayList<>(openActivities)) {
            activity.finish();
        }
        // The static activities set is emptied as well, so no finished screen stays referenced
        // there.
        activities.clear();
    }

    /**
     * Keeps openActivities in step with the activity lifecycle: each activity is added when
     * created and removed when destroyed. The other callbacks are not needed for this.
     */
    private class OpenActivities implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            openActivities.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            openActivities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
