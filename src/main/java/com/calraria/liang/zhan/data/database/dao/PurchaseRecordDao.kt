/*
 * Room data access for purchase records: Flow queries list records, newest purchase date first,
 * and re-emit on table changes. Suspend queries return totals and counts once. Filters combine a
 * contact id or id list with an inclusive date range.
 */
package com.calraria.liang.zhan.data.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.calraria.liang.zhan.data.model.PurchaseRecord
import java.math.BigDecimal
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow

@Dao
interface PurchaseRecordDao {
    /**
     * Records sharing a purchase date fall back to newest createdTime first. The filtered queries
     * below have no such tie-break, so their order within a day is not defined.
     */
    @Query("SELECT * FROM purchase_records ORDER BY purchaseDate DESC, createdTime DESC")
    fun getAllPurchaseRecords(): Flow<List<PurchaseRecord>>

    @Query("SELECT * FROM purchase_records WHERE id = :id")
    suspend fun getPurchaseRecordById(id: Long): PurchaseRecord?

    @Query("SELECT * FROM purchase_records WHERE contactId = :contactId ORDER BY purchaseDate DESC")
    fun getPurchaseRecordsByContactId(contactId: Long): Flow<List<PurchaseRecord>>

    /**
     * BETWEEN includes both ends, so passing the same date twice gives that single day, and a
     * start after the end gives an empty list.
     */
    @Query("SELECT * FROM purchase_records WHERE purchaseDate BETWEEN :startDate AND :endDate ORDER BY purchaseDate DESC")
    fun getPurchaseRecordsByDateRange(startDate: LocalDate, endDate: LocalDate): Flow<List<PurchaseRecord>>

    /**
     * Room expands the list into one placeholder per id; an empty list matches no rows.
     */
    @Query("SELECT * FROM purchase_records WHERE contactId IN (:contactIds) AND purchaseDate BETWEEN :startDate AND :endDate ORDER BY purchaseDate DESC")
    fun getPurchaseRecordsByContactIdsAndDateRange(contactIds: List<Long>, startDate: LocalDate, endDate: LocalDate): Flow<List<PurchaseRecord>>

    @Query("SELECT * FROM purchase_records WHERE contactId IN (:contactIds) ORDER BY purchaseDate DESC")
    fun getPurchaseRecordsByContactIds(contactIds: List<Long>): Flow<List<PurchaseRecord>>

    /**
     * REPLACE overwrites any existing row with the same id; an id of 0 gets a generated key, which
     * is returned.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPurchaseRecord(record: PurchaseRecord): Long

    @Update
    suspend fun updatePurchaseRecord(record: PurchaseRecord)

    @Delete
    suspend fun deletePurchaseRecord(record: PurchaseRecord)

    @Query("DELETE FROM purchase_records WHERE id = :id")
    suspend fun deletePurchaseRecordById(id: Long)

    /**
     * SUM yields NULL, so null here, when no record falls in the range; the weight sums and
     * contact-filtered sums below behave the same.
     */
    @Query("SELECT SUM(totalPrice) FROM purchase_records WHERE purchaseDate BETWEEN :startDate AND :endDate")
    suspend fun getTotalPriceByDateRange(startDate: LocalDate, endDate: LocalDate): BigDecimal?

    @Query("SELECT SUM(netWeight) FROM purchase_records WHERE purchaseDate BETWEEN :startDate AND :endDate")
    suspend fun getTotalWeightByDateRange(startDate: LocalDate, endDate: LocalDate): BigDecimal?

    @Query("SELECT SUM(totalPrice) FROM purchase_records WHERE contactId IN (:contactIds) AND purchaseDate BETWEEN :startDate AND :endDate")
    suspend fun getTotalPriceByContactIdsAndDateRange(contactIds: List<Long>, startDate: LocalDate, endDate: LocalDate): BigDecimal?

    @Query("SELECT SUM(netWeight) FROM purchase_records WHERE contactId IN (:contactIds) AND purchaseDate BETWEEN :startDate AND :endDate")
    suspend fun getTotalWeightByContactIdsAndDateRange(contactIds: List<Long>, startDate: LocalDate, endDate: LocalDate): BigDecimal?

    @Query("SELECT SUM(netWeight) FROM purchase_records")
    suspend fun getTotalWeight(): BigDecimal?

    @Query("SELECT COUNT(*) FROM purchase_records WHERE purchaseDate BETWEEN :startDate AND :endDate")
    suspend fun getRecordCountByDateRange(startDate: LocalDate, endDate: LocalDate): Int

    @Query("SELECT COUNT(*) FROM purchase_records")
    suspend fun getPurchaseRecordCount(): Int
}
