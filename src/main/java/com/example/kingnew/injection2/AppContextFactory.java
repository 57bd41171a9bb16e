/*
 * Wraps AppModule.provideContext as a Dagger Factory; each get() or provide() returns the module's
 * application object as a Context, and throws NullPointerException if the module was built with a
 * null application.
 */
package com.example.kingnew.injection2;

import android.content.Context;

import dagger.internal.Factory;

public final class AppContextFactory implements Factory {
  private final AppModule module;

  @Override
  public Object get() {
    return provide();
  }

  public AppContextFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  public Context provide() {
    Context provided = module.provideContext();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Context> create(AppModule module) {
    return new AppContextFactory(module);
  }
}
