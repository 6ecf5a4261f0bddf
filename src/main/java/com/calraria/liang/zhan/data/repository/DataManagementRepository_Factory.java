/*
 * Builds a DataManagementRepository from three DAOs and an Android Context. The constructor keeps
 * one Provider per dependency. get() pulls a value from each provider and passes them to
 * newInstance, which calls the repository constructor with the arguments in the same order.
 * create() is the static way to build the factory, and newInstance can be called directly when the
 * four dependencies are already at hand.
 */
package com.calraria.liang.zhan.data.repository;

import android.content.Context;

import com.calraria.liang.zhan.data.database.dao.ContactDao;
import com.calraria.liang.zhan.data.database.dao.PurchaseRecordDao;
import com.calraria.liang.zhan.data.database.dao.SaleRecordDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataManagementRepository_Factory implements Factory<DataManagementRepository> {
  private final Provider<ContactDao> contactDaoProvider;

  private final Provider<PurchaseRecordDao> purchaseRecordDaoProvider;

  private final Provider<SaleRecordDao> saleRecordDaoProvider;

  private final Provider<Context> contextProvider;

  public DataManagementRepository_Factory(Provider<ContactDao> contactDaoProvider,
      Provider<PurchaseRecordDao> purchaseRecordDaoProvider,
      Provider<SaleRecordDao> saleRecordDaoProvider, Provider<Context> contextProvider) {
    this.contactDaoProvider = contactDaoProvider;
    this.purchaseRecordDaoProvider = purchaseRecordDaoProvider;
    this.saleRecordDaoProvider = saleRecordDaoProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DataManagementRepository get() {
    // Every call asks all four providers again and returns a new repository. Whether two
    // repositories share a DAO or Context depends on how those providers are bound, not on this
    // factory.
    return newInstance(contactDaoProvider.get(), purchaseRecordDaoProvider.get(), saleRecordDaoProvider.get(), contextProvider.get());
  }

  public static DataManagementRepository_Factory create(
      Provider<ContactDao> contactDaoProvider,
      Provider<PurchaseRecordDao> purchaseRecordDaoProvider,
      Provider<SaleRecordDao> saleRecordDaoProvider, Provider<Context> contextProvider) {
    return new DataManagementRepository_Factory(contactDaoProvider, purchaseRecordDaoProvider, saleRecordDaoProvider, contextProvider);
  }

  public static DataManagementRepository newInstance(ContactDao contactDao,
      PurchaseRecordDao purchaseRecordDao, SaleRecordDao saleRecordDao, Context context) {
    return new DataManagementRepository(contactDao, purchaseRecordDao, saleRecordDao, context);
  }
}
