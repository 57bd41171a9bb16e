/*
 * Produces PresenterAssistantSalesDetail values on demand by fetching an
 * AssistantSalesDetailPresenter from the given Provider and routing it through
 * ActivityModule.provideAssistantSalesDetail. get() and provide() do the same work; get() returns
 * Object because the class implements the raw Factory type.
 */
package com.example.kingnew.injection2;

import com.example.kingnew.present.PresenterAssistantSalesDetail;
import com.example.kingnew.presenter.AssistantSalesDetailPresenter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AssistantSalesDetailFactory implements Factory {
  private final ActivityModule module;
  private final Provider<AssistantSalesDetailPresenter> provider;

  @Override
  public Object get() {
    return provide();
  }

  /**
   * The asserts only run when assertions are enabled; otherwise a null argument is stored and
   * fails with NullPointerException at the first provide().
   */
  public AssistantSalesDetailFactory(ActivityModule module, Provider<AssistantSalesDetailPresenter> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  public PresenterAssistantSalesDetail provide() {
    PresenterAssistantSalesDetail provided = module.provideAssistantSalesDetail(provider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PresenterAssistantSalesDetail> create(ActivityModule module, Provider<AssistantSalesDetailPresenter> provider) {
    return new AssistantSalesDetailFactory(module, provider);
  }
}
