/*
 * Supplies PresenterResetPassword for Dagger: each provide() asks the Provider for a
 * ResetPasswordPresenter, passes it through ActivityModule.provideResetPassword and returns it.
 */
package com.example.kingnew.injection2;

import com.example.kingnew.present.PresenterResetPassword;
import com.example.kingnew.presenter.ResetPasswordPresenter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ResetPasswordFactory implements Factory {
  private final ActivityModule module;

  private final Provider<ResetPasswordPresenter> provider;

  @Override
  public Object get() {
    return provide();
  }

  /**
   * The asserts only act when assertions are enabled. A null module or provider otherwise fails
   * later, at the first provide().
   */
  public ResetPasswordFactory(ActivityModule module, Provider<ResetPasswordPresenter> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  /**
   * Throws NullPointerException rather than returning null from this non-nullable binding.
   */
  public PresenterResetPassword provide() {
    PresenterResetPassword provided = module.provideResetPassword(provider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PresenterResetPassword> create(ActivityModule module, Provider<ResetPasswordPresenter> provider) {
    return new ResetPasswordFactory(module, provider);
  }
}
