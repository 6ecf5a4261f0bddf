/*
 * Creates PurchaseViewModel instances from a PurchaseRepository and a ContactRepository, in that
 * argument order. The constructor stores one provider for each. get() resolves both providers and
 * passes the results to newInstance, which calls the PurchaseViewModel constructor. create() is
 * the static way to build the factory.
 */
package com.calraria.liang.zhan.presentation.viewmodel;

import com.calraria.liang.zhan.data.repository.ContactRepository;
import com.calraria.liang.zhan.data.repository.PurchaseRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PurchaseViewModel_Factory implements Factory<PurchaseViewModel> {
  private final Provider<PurchaseRepository> purchaseRepositoryProvider;

  private final Provider<ContactRepository> contactRepositoryProvider;

  public PurchaseViewModel_Factory(Provider<PurchaseRepository> purchaseRepositoryProvider,
      Provider<ContactRepository> contactRepositoryProvider) {
    this.purchaseRepositoryProvider = purchaseRepositoryProvider;
    this.contactRepositoryProvider = contactRepositoryProvider;
  }

  @Override
  public PurchaseViewModel get() {
    // Each call resolves both providers afresh and returns a new PurchaseViewModel. Any sharing of
    // repositories comes from how the providers are bound.
    return newInstance(purchaseRepositoryProvider.get(), contactRepositoryProvider.get());
  }

  public static PurchaseViewModel_Factory create(
      Provider<PurchaseRepository> purchaseRepositoryProvider,
      Provider<ContactRepository> contactRepositoryProvider) {
    return new PurchaseViewModel_Factory(purchaseRepositoryProvider, contactRepositoryProvider);
  }

  public static PurchaseViewModel newInstance(PurchaseRepository purchaseRepository,
      ContactRepository contactRepository) {
    return new PurchaseViewModel(purchaseRepository, contactRepository);
  }
}
