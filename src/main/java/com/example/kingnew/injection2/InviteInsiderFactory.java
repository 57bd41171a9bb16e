/*
 * Produces PresenterInviteInsider values for Dagger: provide() obtains an InviteInsiderPresenter
 * from the Provider, passes it through ActivityModule.provideInviteInsider and returns the same
 * object.
 */
package com.example.kingnew.injection2;

import com.example.kingnew.present.PresenterInviteInsider;
import com.example.kingnew.presenter.InviteInsiderPresenter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class InviteInsiderFactory implements Factory {
  private final ActivityModule module;
  private final Provider<InviteInsiderPresenter> provider;

  @Override
  public Object get() {
    return provide();
  }

  /**
   * Null checks here are asserts, so they only run with assertions enabled; otherwise a null
   * argument fails at the first provide().
   */
  public InviteInsiderFactory(ActivityModule module, Provider<InviteInsiderPresenter> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  public PresenterInviteInsider provide() {
    PresenterInviteInsider provided = module.provideInviteInsider(provider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Returns the factory typed as Factory<PresenterInviteInsider>.
   */
  public static Factory<PresenterInviteInsider> create(ActivityModule module, Provider<InviteInsiderPresenter> provider) {
    return new InviteInsiderFactory(module, provider);
  }
}
