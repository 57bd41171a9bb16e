/*
 * Adapts ActivityModule.provideAssistantInfo to Dagger's Factory interface: each provide() pulls
 * an AssistantInfoPresenter from the Provider, passes it through the module method and returns it
 * as PresenterAssistantInfo, with nothing cached here.
 */
package com.example.kingnew.injection2;

import com.example.kingnew.present.PresenterAssistantInfo;
import com.example.kingnew.presenter.AssistantInfoPresenter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AssistantInfoFactory implements Factory {
  private final ActivityModule module;
  private final Provider<AssistantInfoPresenter> provider;

  @Override
  public Object get() {
    return provide();
  }

  public AssistantInfoFactory(ActivityModule module, Provider<AssistantInfoPresenter> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  /**
   * A null can only come from the Provider, since the module returns its argument unchanged; it is
   * turned into a NullPointerException instead of being returned.
   */
  public PresenterAssistantInfo provide() {
    PresenterAssistantInfo provided = module.provideAssistantInfo(provider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PresenterAssistantInfo> create(ActivityModule module, Provider<AssistantInfoPresenter> provider) {
    return new AssistantInfoFactory(module, provider);
  }
}
