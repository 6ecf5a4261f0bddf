/*
 * Supplies the app-wide Room database and its four DAOs to Hilt's singleton component. The
 * database is built once for that component, and each DAO provider takes its DAO from that shared
 * instance, so all DAOs work on the same database.
 */
package com.calraria.liang.zhan.di

import android.content.Context

import androidx.room.Room

import com.calraria.liang.zhan.data.database.LiangZhanDatabase
import com.calraria.liang.zhan.data.database.dao.ContactDao
import com.calraria.liang.zhan.data.database.dao.PurchaseImageDao
import com.calraria.liang.zhan.data.database.dao.PurchaseRecordDao
import com.calraria.liang.zhan.data.database.dao.SaleRecordDao

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

/**
 * Hilt模块：数据库相关依赖提供
 */
@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext context: Context): LiangZhanDatabase {
        // Any schema version change without a matching migration drops and recreates the tables,
        // losing stored data, instead of failing when the database opens.
        return Room.databaseBuilder(
            context.applicationContext,
            LiangZhanDatabase::class.java,
            "liangzhan_database"
        )
            .fallbackToDestructiveMigration()
            .build()
    }

    /**
     * DAO providers are unscoped, so each injection asks the singleton database for its DAO again.
     */
    @Provides
    fun provideContactDao(database: LiangZhanDatabase): ContactDao {
        return database.contactDao()
    }

    @Provides
    fun providePurchaseRecordDao(database: LiangZhanDatabase): PurchaseRecordDao {
        return database.purchaseRecordDao()
    }

    @Provides
    fun providePurchaseImageDao(database: LiangZhanDatabase): PurchaseImageDao {
        return database.purchaseImageDao()
    }

    @Provides
    fun provideSaleRecordDao(database: LiangZhanDatabase): SaleRecordDao {
        return database.saleRecordDao()
    }
}
