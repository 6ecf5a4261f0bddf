/*
 * Creates QueryViewModel instances from a PurchaseRepository and a ContactRepository. The
 * constructor keeps both providers. get() resolves them and hands them to newInstance, which
 * invokes the QueryViewModel constructor. create() offers a static way to build the factory from
 * the two providers.
 */
package com.calraria.liang.zhan.presentation.viewmodel;

import com.calraria.liang.zhan.data.repository.ContactRepository;
import com.calraria.liang.zhan.data.repository.PurchaseRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QueryViewModel_Factory implements Factory<QueryViewModel> {
  private final Provider<PurchaseRepository> purchaseRepositoryProvider;

  private final Provider<ContactRepository> contactRepositoryProvider;

  public QueryViewModel_Factory(Provider<PurchaseRepository> purchaseRepositoryProvider,
      Provider<ContactRepository> contactRepositoryProvider) {
    this.purchaseRepositoryProvider = purchaseRepositoryProvider;
    this.contactRepositoryProvider = contactRepositoryProvider;
  }

  @Override
  public QueryViewModel get() {
    // The factory holds no instance, so every get() asks both providers again and builds a new
    // QueryViewModel.
    return newInstance(purchaseRepositoryProvider.get(), contactRepositoryProvider.get());
  }

  public static QueryViewModel_Factory create(
      Provider<PurchaseRepository> purchaseRepositoryProvider,
      Provider<ContactRepository> contactRepositoryProvider) {
    return new QueryViewModel_Factory(purchaseRepositoryProvider, contactRepositoryProvider);
  }

  public static QueryViewModel newInstance(PurchaseRepository purchaseRepository,
      ContactRepository contactRepository) {
    return new QueryViewModel(purchaseRepository, contactRepository);
  }
}
