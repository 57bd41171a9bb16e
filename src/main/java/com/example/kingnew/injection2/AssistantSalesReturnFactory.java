/*
 * Builds PresenterAssistantSalesReturn objects for Dagger: provide() asks the Provider for an
 * AssistantSalesReturnPresenter, hands it to ActivityModule.provideAssistantSalesReturn and
 * returns the result. Every call repeats this, so whether callers share one instance depends on
 * the Provider passed to create().
 */
package com.example.kingnew.injection2;

import com.example.kingnew.present.PresenterAssistantSalesReturn;
import com.example.kingnew.presenter.AssistantSalesReturnPresenter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AssistantSalesReturnFactory implements Factory {
  private final ActivityModule module;
  private final Provider<AssistantSalesReturnPresenter> provider;

  @Override
  public Object get() {
    return provide();
  }

  public AssistantSalesReturnFactory(ActivityModule module, Provider<AssistantSalesReturnPresenter> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  /**
   * Throws rather than returning null, so callers of this non-nullable binding never receive null.
   */
  public PresenterAssistantSalesReturn provide() {
    PresenterAssistantSalesReturn provided = module.provideAssistantSalesReturn(provider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PresenterAssistantSalesReturn> create(ActivityModule module, Provider<AssistantSalesReturnPresenter> provider) {
    return new AssistantSalesReturnFactory(module, provider);
  }
}
