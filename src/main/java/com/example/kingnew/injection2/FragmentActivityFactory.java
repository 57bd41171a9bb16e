/*
 * Exposes ActivityModule.getActivity as a Dagger Factory and returns the module's stored
 * FragmentActivity on every call. A module constructed with a null activity fails here with
 * NullPointerException rather than at construction.
 */
package com.example.kingnew.injection2;

import android.support.v4.app.FragmentActivity;

import dagger.internal.Factory;

public final class FragmentActivityFactory implements Factory {
  private final ActivityModule module;

  @Override
  public Object get() {
    return provide();
  }

  public FragmentActivityFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  public FragmentActivity provide() {
    FragmentActivity provided = module.getActivity();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<FragmentActivity> create(ActivityModule module) {
    return new FragmentActivityFactory(module);
  }
}
