/*
 * Supplies the SaleRecordDao from the LiangZhanDatabase. get() fetches the database through its
 * provider, and provideSaleRecordDao delegates to DatabaseModule.INSTANCE and then checks the
 * result.
 */
package com.calraria.liang.zhan.di;

import com.calraria.liang.zhan.data.database.LiangZhanDatabase;
import com.calraria.liang.zhan.data.database.dao.SaleRecordDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideSaleRecordDaoFactory implements Factory<SaleRecordDao> {
  private final Provider<LiangZhanDatabase> databaseProvider;

  public DatabaseModule_ProvideSaleRecordDaoFactory(Provider<LiangZhanDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SaleRecordDao get() {
    return provideSaleRecordDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideSaleRecordDaoFactory create(
      Provider<LiangZhanDatabase> databaseProvider) {
    return new DatabaseModule_ProvideSaleRecordDaoFactory(databaseProvider);
  }

  public static SaleRecordDao provideSaleRecordDao(LiangZhanDatabase database) {
    // If the module hands back null, checkNotNullFromProvides throws a NullPointerException, so a
    // caller never receives a null DAO.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideSaleRecordDao(database));
  }
}
