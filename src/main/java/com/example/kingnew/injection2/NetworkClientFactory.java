/*
 * Creates the ApiConfig binding by handing a Context from the Provider to
 * AppModule.provideNetwork, throwing if the result is null.
 */
package com.example.kingnew.injection2;

import android.content.Context;

import com.example.kingnew.network.ApiConfig;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class NetworkClientFactory implements Factory {
  private final AppModule module;
  private final Provider<Context> provider;

  @Override
  public Object get() {
    return provide();
  }

  public NetworkClientFactory(AppModule module, Provider<Context> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  public ApiConfig provide() {
    ApiConfig provided = module.provideNetwork(provider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ApiConfig> create(AppModule module, Provider<Context> provider) {
    return new NetworkClientFactory(module, provider);
  }
}
