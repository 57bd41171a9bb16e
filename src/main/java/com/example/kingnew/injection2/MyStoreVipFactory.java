/*
 * Backs the PresenterMyStoreVip binding: provide() pulls a MyStoreVipPresenter from the Provider,
 * hands it to ActivityModule.provideMyStoreVip and returns the result.
 */
package com.example.kingnew.injection2;

import com.example.kingnew.present.PresenterMyStoreVip;
import com.example.kingnew.presenter.MyStoreVipPresenter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class MyStoreVipFactory implements Factory {
  private final ActivityModule module;
  private final Provider<MyStoreVipPresenter> provider;

  @Override
  public Object get() {
    return provide();
  }

  /**
   * Both module and provider must be non-null. The asserts check this only when assertions are
   * enabled.
   */
  public MyStoreVipFactory(ActivityModule module, Provider<MyStoreVipPresenter> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  /**
   * A null result throws NullPointerException instead of reaching callers.
   */
  public PresenterMyStoreVip provide() {
    PresenterMyStoreVip provided = module.provideMyStoreVip(provider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PresenterMyStoreVip> create(ActivityModule module, Provider<MyStoreVipPresenter> provider) {
    return new MyStoreVipFactory(module, provider);
  }
}
