/*
 * Builds the application-wide object graph from one AppModule: a scoped Context, plus an AppHelper
 * and an ApiConfig both made from that Context provider. It also builds members injectors for
 * DaggerApplication and BaseActivity that reuse those scoped providers. initialize wires the
 * providers in dependency order, and the getters and inject methods only read what it set up.
 * ActivityComponentImpl reaches these objects through the three getters.
 */
package com.example.kingnew.injection.component;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import com.example.kingnew.ApplicationMembersInjector;
import com.example.kingnew.BaseActivity;
import com.example.kingnew.BaseActivityMembersInjector;
import com.example.kingnew.DaggerApplication;
import com.example.kingnew.injection2.AppContextFactory;
import com.example.kingnew.injection2.AppModule;
import com.example.kingnew.injection2.NetworkClientFactory;
import com.example.kingnew.injection2.UtilProviderFactory;
import com.example.kingnew.network.ApiConfig;
import com.example.kingnew.util.AppHelper;

import javax.inject.Provider;

/**
 * Application-wide component; its providers are wrapped with ScopedProvider and the ActivityComponent Builder
 * accepts it as its parent.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  private MembersInjector<DaggerApplication> daggerApplicationInjector;

  private MembersInjector<BaseActivity> baseActivityInjector;

  private Provider<Context> contextProvider;

  private Provider<ApiConfig> apiServiceProvider;

  private Provider<AppHelper> utilsProvider;

  private DaggerApplicationComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Assigned first because both the AppHelper factory and the ApiConfig factory receive this
    // provider.
    this.contextProvider = ScopedProvider.create(AppContextFactory.create(builder.applicationModule));

    // ScopedProvider keeps a single AppHelper for this component. The application injector, the
    // activity injector and getUtils all share it.
    this.utilsProvider = ScopedProvider.create(UtilProviderFactory.create(builder.applicationModule,contextProvider));

    // The application injector receives only AppHelper; MembersInjectors.noOp() is handed in as the first argument.
    this.daggerApplicationInjector =
        ApplicationMembersInjector.create(MembersInjectors.noOp(), utilsProvider);

    // Must be assigned before baseActivityInjector, which receives this provider. Moving this line
    // after that injector would pass it null.
    this.apiServiceProvider = ScopedProvider.create(NetworkClientFactory.create(builder.applicationModule,contextProvider));

    this.baseActivityInjector =
            BaseActivityMembersInjector.create(
                    MembersInjectors.noOp(), utilsProvider, apiServiceProvider);

  }

  @Override
  public void inject(DaggerApplication daggerApplication) {
    daggerApplicationInjector.injectMembers(daggerApplication);
  }

  @Override
  public void inject(BaseActivity baseActivity) {
    baseActivityInjector.injectMembers(baseActivity);
  }

  @Override
  public Context getContext() {
    return contextProvider.get() ;
  }

  @Override
  public AppHelper getUtils() {
    return utilsProvider.get();
  }

  @Override
  public ApiConfig getApiService() {
    return apiServiceProvider.get();
  }


  /**
   * The only input is the AppModule. The setter rejects null at once, and build rejects an unset
   * module with IllegalStateException.
   */
  public static final class Builder {
    private AppModule applicationModule;

    private Builder() {
    }

    public ApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException("applicationModule must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    public Builder applicationModule(AppModule appModule) {
      if (appModule == null) {
        throw new NullPointerException("applicationModule");
      }
      this.applicationModule = appModule;
      return this;
    }
  }
}
