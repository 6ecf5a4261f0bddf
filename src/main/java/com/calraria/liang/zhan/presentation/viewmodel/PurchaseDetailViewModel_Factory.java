/*
 * Creates PurchaseDetailViewModel instances from a single PurchaseRepository provider. get()
 * resolves the provider and passes the repository to newInstance, which calls the view model
 * constructor. create() builds the factory.
 */
package com.calraria.liang.zhan.presentation.viewmodel;

import com.calraria.liang.zhan.data.repository.PurchaseRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PurchaseDetailViewModel_Factory implements Factory<PurchaseDetailViewModel> {
  private final Provider<PurchaseRepository> purchaseRepositoryProvider;

  public PurchaseDetailViewModel_Factory(
      Provider<PurchaseRepository> purchaseRepositoryProvider) {
    this.purchaseRepositoryProvider = purchaseRepositoryProvider;
  }

  @Override
  public PurchaseDetailViewModel get() {
    // The provider is asked again on each call, and a new view model is returned every time.
    return newInstance(purchaseRepositoryProvider.get());
  }

  public static PurchaseDetailViewModel_Factory create(
      Provider<PurchaseRepository> purchaseRepositoryProvider) {
    return new PurchaseDetailViewModel_Factory(purchaseRepositoryProvider);
  }

  public static PurchaseDetailViewModel newInstance(PurchaseRepository purchaseRepository) {
    return new PurchaseDetailViewModel(purchaseRepository);
  }
}
