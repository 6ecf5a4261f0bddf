/*
 * Room database declaring the four entity tables, with one DAO accessor for each. Converters maps
 * the LocalDate, LocalDateTime and BigDecimal fields to columns Room can store.
 */
package com.calraria.liang.zhan.data.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.calraria.liang.zhan.data.database.dao.ContactDao
import com.calraria.liang.zhan.data.database.dao.PurchaseImageDao
import com.calraria.liang.zhan.data.database.dao.PurchaseRecordDao
import com.calraria.liang.zhan.data.database.dao.SaleRecordDao
import com.calraria.liang.zhan.data.model.Contact
import com.calraria.liang.zhan.data.model.PurchaseImage
import com.calraria.liang.zhan.data.model.PurchaseRecord
import com.calraria.liang.zhan.data.model.SaleRecord

/**
 * This is version 1 with no schema export. Room requires a higher version whenever any entity's
 * columns change.
 */
@Database(
    entities = [Contact::class, PurchaseRecord::class, PurchaseImage::class, SaleRecord::class],
    version = 1,
    exportSchema = false
)
/**
 * These converters apply to every entity and DAO of this database.
 */
@TypeConverters(Converters::class)
abstract class LiangZhanDatabase : RoomDatabase() {
    abstract fun contactDao(): ContactDao

    abstract fun purchaseRecordDao(): PurchaseRecordDao

    abstract fun purchaseImageDao(): PurchaseImageDao

    abstract fun saleRecordDao(): SaleRecordDao
}
