/*
 * Supplies the PurchaseImageDao by handing the LiangZhanDatabase to the DatabaseModule. get()
 * takes the database from its provider. providePurchaseImageDao then forwards it to
 * DatabaseModule.INSTANCE and checks the result.
 */
package com.calraria.liang.zhan.di;

import com.calraria.liang.zhan.data.database.LiangZhanDatabase;
import com.calraria.liang.zhan.data.database.dao.PurchaseImageDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvidePurchaseImageDaoFactory implements Factory<PurchaseImageDao> {
  private final Provider<LiangZhanDatabase> databaseProvider;

  public DatabaseModule_ProvidePurchaseImageDaoFactory(
      Provider<LiangZhanDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PurchaseImageDao get() {
    return providePurchaseImageDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvidePurchaseImageDaoFactory create(
      Provider<LiangZhanDatabase> databaseProvider) {
    return new DatabaseModule_ProvidePurchaseImageDaoFactory(databaseProvider);
  }

  public static PurchaseImageDao providePurchaseImageDao(LiangZhanDatabase database) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so a
    // missing DAO fails at this point rather than later inside a repository.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.providePurchaseImageDao(database));
  }
}
