/*
 * Resolves PresenterStoreMemberEdit by fetching a StoreMemberEditPresenter from the Provider and
 * passing it through ActivityModule.provideStoreMemberEdit each time provide() is called. No
 * result is cached.
 */
package com.example.kingnew.injection2;

import com.example.kingnew.present.PresenterStoreMemberEdit;
import com.example.kingnew.presenter.StoreMemberEditPresenter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class StoreMemberEditFactory implements Factory {
  private final ActivityModule module;
  private final Provider<StoreMemberEditPresenter> provider;

  @Override
  public Object get() {
    return provide();
  }

  /**
   * Both arguments are required. The asserts check this only with assertions enabled, and
   * otherwise a null surfaces at the first provide().
   */
  public StoreMemberEditFactory(ActivityModule module, Provider<StoreMemberEditPresenter> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  /**
   * Rejects a null result with NullPointerException.
   */
  public PresenterStoreMemberEdit provide() {
    PresenterStoreMemberEdit provided = module.provideStoreMemberEdit(provider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PresenterStoreMemberEdit> create(ActivityModule module, Provider<StoreMemberEditPresenter> provider) {
    return new StoreMemberEditFactory(module, provider);
  }
}
