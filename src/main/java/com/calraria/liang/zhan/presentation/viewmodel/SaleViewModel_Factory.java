/*
 * Builds SaleViewModel instances for Dagger by pulling a SaleRepository from the injected provider
 * and passing it to the constructor.
 */
package com.calraria.liang.zhan.presentation.viewmodel;

import com.calraria.liang.zhan.data.repository.SaleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SaleViewModel_Factory implements Factory<SaleViewModel> {
  private final Provider<SaleRepository> saleRepositoryProvider;

  public SaleViewModel_Factory(Provider<SaleRepository> saleRepositoryProvider) {
    this.saleRepositoryProvider = saleRepositoryProvider;
  }

  @Override
  public SaleViewModel get() {
    // A repository is requested on each call, so whether callers share one SaleRepository depends
    // on that binding's scope, not on this factory.
    return newInstance(saleRepositoryProvider.get());
  }

  public static SaleViewModel_Factory create(Provider<SaleRepository> saleRepositoryProvider) {
    return new SaleViewModel_Factory(saleRepositoryProvider);
  }

  /**
   * Static path that needs no provider, for callers that already hold a repository.
   */
  public static SaleViewModel newInstance(SaleRepository saleRepository) {
    return new SaleViewModel(saleRepository);
  }
}
