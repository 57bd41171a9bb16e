/*
 * Produces PresenterNewStoreVip by taking a NewStoreVipPresenter from the Provider and routing it
 * through ActivityModule.provideNewStoreVip on each provide() call.
 */
package com.example.kingnew.injection2;

import com.example.kingnew.present.PresenterNewStoreVip;
import com.example.kingnew.presenter.NewStoreVipPresenter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class NewStoreVipFactory implements Factory {
  private final ActivityModule module;
  private final Provider<NewStoreVipPresenter> provider;

  @Override
  public Object get() {
    return provide();
  }

  public NewStoreVipFactory(ActivityModule module, Provider<NewStoreVipPresenter> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  /**
   * The module returns its argument unchanged, so a null here can only come from the Provider, and
   * it is turned into NullPointerException.
   */
  public PresenterNewStoreVip provide() {
    PresenterNewStoreVip provided = module.provideNewStoreVip(provider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Returns the new factory typed as Factory<PresenterNewStoreVip>.
   */
  public static Factory<PresenterNewStoreVip> create(ActivityModule module, Provider<NewStoreVipPresenter> provider) {
    return new NewStoreVipFactory(module, provider);
  }
}
