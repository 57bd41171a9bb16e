/*
 * Supplies PresenterMyStore through ActivityModule.provideMyStore, taking the concrete
 * MyStorePresenter from the Provider on every provide() call.
 */
package com.example.kingnew.injection2;

import com.example.kingnew.present.PresenterMyStore;
import com.example.kingnew.presenter.MyStorePresenter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class MyStoreFactory implements Factory {
  private final ActivityModule module;
  private final Provider<MyStorePresenter> provider;

  @Override
  public Object get() {
    return provide();
  }

  public MyStoreFactory(ActivityModule module, Provider<MyStorePresenter> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  /**
   * Because the module returns its argument, a NullPointerException here means the Provider
   * returned null.
   */
  public PresenterMyStore provide() {
    PresenterMyStore provided = module.provideMyStore(provider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Typed entry point that hides the raw Factory the class implements.
   */
  public static Factory<PresenterMyStore> create(ActivityModule module, Provider<MyStorePresenter> provider) {
    return new MyStoreFactory(module, provider);
  }
}
