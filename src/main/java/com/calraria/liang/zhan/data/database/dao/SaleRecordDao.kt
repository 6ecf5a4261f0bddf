/*
 * Room data access for sale records, with no contact link. The full list and the date-ranged list
 * come as Flows that re-emit on table changes, newest sale date first. Sums, averages and counts
 * are one-shot suspend calls over inclusive date ranges or the whole table.
 */
package com.calraria.liang.zhan.data.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.calraria.liang.zhan.data.model.SaleRecord
import java.math.BigDecimal
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow

@Dao
interface SaleRecordDao {
    /**
     * Sales on the same day are ordered newest createdTime first.
     */
    @Query("SELECT * FROM sale_records ORDER BY saleDate DESC, createdTime DESC")
    fun getAllSaleRecords(): Flow<List<SaleRecord>>

    @Query("SELECT * FROM sale_records WHERE id = :id")
    suspend fun getSaleRecordById(id: Long): SaleRecord?

    @Query("SELECT * FROM sale_records WHERE saleDate BETWEEN :startDate AND :endDate ORDER BY saleDate DESC")
    fun getSaleRecordsByDateRange(startDate: LocalDate, endDate: LocalDate): Flow<List<SaleRecord>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSaleRecord(record: SaleRecord): Long

    @Update
    suspend fun updateSaleRecord(record: SaleRecord)

    @Delete
    suspend fun deleteSaleRecord(record: SaleRecord)

    @Query("DELETE FROM sale_records WHERE id = :id")
    suspend fun deleteSaleRecordById(id: Long)

    /**
     * This query returns null rather than zero when no sale matches, as do the other SUM and AVG
     * queries here. The average unit price is a plain mean per record, not weighted by weight:
     * sales priced 2 and 4 average 3 whatever their weights.
     */
    @Query("SELECT SUM(totalPrice) FROM sale_records WHERE saleDate BETWEEN :startDate AND :endDate")
    suspend fun getTotalPriceByDateRange(startDate: LocalDate, endDate: LocalDate): BigDecimal?

    @Query("SELECT SUM(netWeight) FROM sale_records WHERE saleDate BETWEEN :startDate AND :endDate")
    suspend fun getTotalWeightByDateRange(startDate: LocalDate, endDate: LocalDate): BigDecimal?

    @Query("SELECT SUM(totalPrice) FROM sale_records")
    suspend fun getTotalPrice(): BigDecimal?

    @Query("SELECT SUM(netWeight) FROM sale_records")
    suspend fun getTotalWeight(): BigDecimal?

    @Query("SELECT AVG(unitPrice) FROM sale_records WHERE saleDate BETWEEN :startDate AND :endDate")
    suspend fun getAverageUnitPriceByDateRange(startDate: LocalDate, endDate: LocalDate): BigDecimal?

    @Query("SELECT COUNT(*) FROM sale_records WHERE saleDate BETWEEN :startDate AND :endDate")
    suspend fun getRecordCountByDateRange(startDate: LocalDate, endDate: LocalDate): Int

    @Query("SELECT COUNT(*) FROM sale_records")
    suspend fun getSaleRecordCount(): Int
}
