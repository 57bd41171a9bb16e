/*
 * Wraps ActivityModule.provideBisnessReport so Dagger can obtain a PresenterBisnessReport: the
 * concrete BusinessReportPresenter comes from the Provider, the module returns it unchanged, and
 * provide() checks it for null.
 */
package com.example.kingnew.injection2;

import com.example.kingnew.present.PresenterBisnessReport;
import com.example.kingnew.presenter.BusinessReportPresenter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BisnessReportFactory implements Factory {
  private final ActivityModule module;
  private final Provider<BusinessReportPresenter> provider;

  @Override
  public Object get() {
    return provide();
  }

  public BisnessReportFactory(ActivityModule module, Provider<BusinessReportPresenter> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  public PresenterBisnessReport provide() {
    PresenterBisnessReport provided = module.provideBisnessReport(provider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * The returned Factory<PresenterBisnessReport> is a new BisnessReportFactory, typed generically
   * for callers.
   */
  public static Factory<PresenterBisnessReport> create(ActivityModule module, Provider<BusinessReportPresenter> provider) {
    return new BisnessReportFactory(module, provider);
  }
}
