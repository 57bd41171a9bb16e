/*
 * Supplies PresenterAssistantSalesTotal through ActivityModule.provideAssistantSalesTotal, fed by
 * a Provider of AssistantSalesTotalPresenter; it keeps no state beyond those two references.
 */
package com.example.kingnew.injection2;

import com.example.kingnew.present.PresenterAssistantSalesTotal;
import com.example.kingnew.presenter.AssistantSalesTotalPresenter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AssistantSalesTotalFactory implements Factory {
  private final ActivityModule module;
  private final Provider<AssistantSalesTotalPresenter> provider;

  @Override
  public Object get() {
    return provide();
  }

  public AssistantSalesTotalFactory(ActivityModule module, Provider<AssistantSalesTotalPresenter> provider) {
    // Both fields are required. With assertions off, a null module fails on the module call and a
    // null provider fails on provider.get(), each at the first provide().
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  public PresenterAssistantSalesTotal provide() {
    PresenterAssistantSalesTotal provided = module.provideAssistantSalesTotal(provider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PresenterAssistantSalesTotal> create(ActivityModule module, Provider<AssistantSalesTotalPresenter> provider) {
    return new AssistantSalesTotalFactory(module, provider);
  }
}
