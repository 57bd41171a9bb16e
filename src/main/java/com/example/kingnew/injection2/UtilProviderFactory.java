/*
 * Dagger factory that supplies AppHelper by calling AppModule.provideUtil with the Context taken
 * from its provider. Every get call invokes the module again without caching, and a null result
 * raises NullPointerException.
 */
package com.example.kingnew.injection2;

import android.content.Context;

import com.example.kingnew.util.AppHelper;

import javax.inject.Provider;

import dagger.internal.Factory;

@SuppressWarnings("all")
public final class UtilProviderFactory implements Factory<AppHelper> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public UtilProviderFactory(AppModule module, Provider<Context> contextProvider) {
    // assert checks only when assertions are enabled. Otherwise a null argument is stored and
    // fails later, in get.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppHelper get() {
    return provideUtilProxy();
  }

  public AppHelper provideUtilProxy() {
    // The context provider is asked again on every call, so the result follows whatever Context it
    // currently supplies.
    AppHelper result = module.provideUtil(contextProvider.get());
    if (result == null)
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<AppHelper> create(
      AppModule module, Provider<Context> contextProvider) {
    return new UtilProviderFactory(module, contextProvider);
  }
}
