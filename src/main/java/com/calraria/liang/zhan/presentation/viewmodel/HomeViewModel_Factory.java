/*
 * Creates HomeViewModel instances from a PurchaseRepository and a SaleRepository. The constructor
 * stores both providers. get() resolves them and passes the results to newInstance, which calls
 * the HomeViewModel constructor. create() is the static way to build this factory.
 */
package com.calraria.liang.zhan.presentation.viewmodel;

import com.calraria.liang.zhan.data.repository.PurchaseRepository;
import com.calraria.liang.zhan.data.repository.SaleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<PurchaseRepository> purchaseRepositoryProvider;

  private final Provider<SaleRepository> saleRepositoryProvider;

  public HomeViewModel_Factory(Provider<PurchaseRepository> purchaseRepositoryProvider,
      Provider<SaleRepository> saleRepositoryProvider) {
    this.purchaseRepositoryProvider = purchaseRepositoryProvider;
    this.saleRepositoryProvider = saleRepositoryProvider;
  }

  @Override
  public HomeViewModel get() {
    // Both providers are asked on each call, so every get() returns a new HomeViewModel.
    return newInstance(purchaseRepositoryProvider.get(), saleRepositoryProvider.get());
  }

  public static HomeViewModel_Factory create(
      Provider<PurchaseRepository> purchaseRepositoryProvider,
      Provider<SaleRepository> saleRepositoryProvider) {
    return new HomeViewModel_Factory(purchaseRepositoryProvider, saleRepositoryProvider);
  }

  public static HomeViewModel newInstance(PurchaseRepository purchaseRepository,
      SaleRepository saleRepository) {
    return new HomeViewModel(purchaseRepository, saleRepository);
  }
}
