/*
 * Supplies the PurchaseRecordDao that the purchase and sale repositories take. get() obtains the
 * LiangZhanDatabase from its provider, and providePurchaseRecordDao asks DatabaseModule.INSTANCE
 * for the DAO from it.
 */
package com.calraria.liang.zhan.di;

import com.calraria.liang.zhan.data.database.LiangZhanDatabase;
import com.calraria.liang.zhan.data.database.dao.PurchaseRecordDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvidePurchaseRecordDaoFactory implements Factory<PurchaseRecordDao> {
  private final Provider<LiangZhanDatabase> databaseProvider;

  public DatabaseModule_ProvidePurchaseRecordDaoFactory(
      Provider<LiangZhanDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PurchaseRecordDao get() {
    return providePurchaseRecordDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvidePurchaseRecordDaoFactory create(
      Provider<LiangZhanDatabase> databaseProvider) {
    return new DatabaseModule_ProvidePurchaseRecordDaoFactory(databaseProvider);
  }

  public static PurchaseRecordDao providePurchaseRecordDao(LiangZhanDatabase database) {
    // A null result from the module is rejected here with a NullPointerException from
    // checkNotNullFromProvides, instead of reaching a repository.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.providePurchaseRecordDao(database));
  }
}
