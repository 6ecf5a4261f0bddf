/*
 * Creates PurchaseRepository objects from a purchase-record DAO and a purchase-image DAO. get()
 * resolves both providers and hands the results to newInstance, which invokes the repository
 * constructor. create() only wraps the two providers in a new factory.
 */
package com.calraria.liang.zhan.data.repository;

import com.calraria.liang.zhan.data.database.dao.PurchaseImageDao;
import com.calraria.liang.zhan.data.database.dao.PurchaseRecordDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PurchaseRepository_Factory implements Factory<PurchaseRepository> {
  private final Provider<PurchaseRecordDao> purchaseRecordDaoProvider;

  private final Provider<PurchaseImageDao> purchaseImageDaoProvider;

  public PurchaseRepository_Factory(Provider<PurchaseRecordDao> purchaseRecordDaoProvider,
      Provider<PurchaseImageDao> purchaseImageDaoProvider) {
    this.purchaseRecordDaoProvider = purchaseRecordDaoProvider;
    this.purchaseImageDaoProvider = purchaseImageDaoProvider;
  }

  @Override
  public PurchaseRepository get() {
    // Nothing is cached here. Each get() yields a fresh repository holding whatever DAOs the
    // providers return at that moment.
    return newInstance(purchaseRecordDaoProvider.get(), purchaseImageDaoProvider.get());
  }

  public static PurchaseRepository_Factory create(
      Provider<PurchaseRecordDao> purchaseRecordDaoProvider,
      Provider<PurchaseImageDao> purchaseImageDaoProvider) {
    return new PurchaseRepository_Factory(purchaseRecordDaoProvider, purchaseImageDaoProvider);
  }

  public static PurchaseRepository newInstance(PurchaseRecordDao purchaseRecordDao,
      PurchaseImageDao purchaseImageDao) {
    return new PurchaseRepository(purchaseRecordDao, purchaseImageDao);
  }
}
