/*
 * Creates SaleRepository objects from a sale-record DAO and a purchase-record DAO, in that
 * argument order. get() resolves both providers on each call and passes them to newInstance, which
 * calls the repository constructor. create() just stores the providers in a new factory.
 */
package com.calraria.liang.zhan.data.repository;

import com.calraria.liang.zhan.data.database.dao.PurchaseRecordDao;
import com.calraria.liang.zhan.data.database.dao.SaleRecordDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SaleRepository_Factory implements Factory<SaleRepository> {
  private final Provider<SaleRecordDao> saleRecordDaoProvider;

  private final Provider<PurchaseRecordDao> purchaseRecordDaoProvider;

  public SaleRepository_Factory(Provider<SaleRecordDao> saleRecordDaoProvider,
      Provider<PurchaseRecordDao> purchaseRecordDaoProvider) {
    this.saleRecordDaoProvider = saleRecordDaoProvider;
    this.purchaseRecordDaoProvider = purchaseRecordDaoProvider;
  }

  @Override
  public SaleRepository get() {
    // A new SaleRepository comes back on every call, because no result is kept by the factory.
    return newInstance(saleRecordDaoProvider.get(), purchaseRecordDaoProvider.get());
  }

  public static SaleRepository_Factory create(Provider<SaleRecordDao> saleRecordDaoProvider,
      Provider<PurchaseRecordDao> purchaseRecordDaoProvider) {
    return new SaleRepository_Factory(saleRecordDaoProvider, purchaseRecordDaoProvider);
  }

  public static SaleRepository newInstance(SaleRecordDao saleRecordDao,
      PurchaseRecordDao purchaseRecordDao) {
    return new SaleRepository(saleRecordDao, purchaseRecordDao);
  }
}
