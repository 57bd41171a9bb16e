/*
 * Dagger factory that builds ApiConfigImpl from a Context provider. get() creates a new instance
 * on every call and asks the provider for the Context each time.
 */
package com.example.kingnew.network;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * This factory creates instances of {@link ApiConfigImpl}.
 */
public final class ApiConfigImplFactory implements Factory<ApiConfigImpl> {
  private final Provider<Context> contextProvider;

  public ApiConfigImplFactory(final Provider<Context> contextProvider) {
    // This check runs only when Java assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ApiConfigImpl get() {
    return new ApiConfigImpl(contextProvider.get());
  }

  public static Factory<ApiConfigImpl> create(Provider<Context> contextProvider) {
      return new ApiConfigImplFactory(contextProvider);
  }
}
