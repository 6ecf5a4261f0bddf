/*
 * Wraps the sale-record DAO for the data layer, passing most calls straight through and turning
 * null aggregate results into zero so callers always get a BigDecimal. It also reads the purchase
 * DAO to derive stock as total purchased weight minus total sold weight, floored at zero.
 * isStockSufficient compares that stock with a requested weight. Flow-returning queries are plain
 * functions, while single reads, writes and totals are suspend and must be called from a
 * coroutine.
 */
package com.calraria.liang.zhan.data.repository

import com.calraria.liang.zhan.data.database.dao.PurchaseRecordDao
import com.calraria.liang.zhan.data.database.dao.SaleRecordDao
import com.calraria.liang.zhan.data.model.SaleRecord
import java.math.BigDecimal
import java.time.LocalDate
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

/**
 * Scoped as a singleton, so injection sites in that scope share one instance and its two DAOs.
 */
@Singleton
class SaleRepository @Inject constructor(
    private val saleRecordDao: SaleRecordDao,
    private val purchaseRecordDao: PurchaseRecordDao
) {

    // 获取所有销售记录
    fun getAllSaleRecords(): Flow<List<SaleRecord>> = saleRecordDao.getAllSaleRecords()

    // 根据ID获取销售记录
    suspend fun getSaleRecordById(id: Long): SaleRecord? = saleRecordDao.getSaleRecordById(id)

    // 根据日期范围获取销售记录
    fun getSaleRecordsByDateRange(startDate: LocalDate, endDate: LocalDate): Flow<List<SaleRecord>> =
        saleRecordDao.getSaleRecordsByDateRange(startDate, endDate)

    // 插入销售记录
    suspend fun insertSaleRecord(record: SaleRecord): Long = saleRecordDao.insertSaleRecord(record)


    // 更新销售记录
    suspend fun updateSaleRecord(record: SaleRecord) = saleRecordDao.updateSaleRecord(record)

    // 删除销售记录
    suspend fun deleteSaleRecord(record: SaleRecord) = saleRecordDao.deleteSaleRecord(record)

    // 根据ID删除销售记录
    suspend fun deleteSaleRecordById(id: Long) = saleRecordDao.deleteSaleRecordById(id)

    // 获取指定日期范围内的销售总重量
    suspend fun getTotalWeightByDateRange(startDate: LocalDate, endDate: LocalDate): BigDecimal =
        saleRecordDao.getTotalWeightByDateRange(startDate, endDate) ?: BigDecimal.ZERO

    // 获取指定日期范围内的销售总金额
    suspend fun getTotalPriceByDateRange(startDate: LocalDate, endDate: LocalDate): BigDecimal =
        saleRecordDao.getTotalPriceByDateRange(startDate, endDate) ?: BigDecimal.ZERO

    // 获取指定日期范围内的销售记录数量
    suspend fun getRecordCountByDateRange(startDate: LocalDate, endDate: LocalDate): Int =
        saleRecordDao.getRecordCountByDateRange(startDate, endDate)

    // 获取指定日期范围内的平均单价
    suspend fun getAverageUnitPriceByDateRange(startDate: LocalDate, endDate: LocalDate): BigDecimal =
        saleRecordDao.getAverageUnitPriceByDateRange(startDate, endDate) ?: BigDecimal.ZERO

    // 获取销售记录总数
    suspend fun getSaleRecordCount(): Int = saleRecordDao.getSaleRecordCount()

    // 获取销售总重量
    suspend fun getTotalWeight(): BigDecimal = saleRecordDao.getTotalWeight() ?: BigDecimal.ZERO

    // 获取销售总金额
    suspend fun getTotalPrice(): BigDecimal = saleRecordDao.getTotalPrice() ?: BigDecimal.ZERO
    
    // 获取当前库存重量（用于验证销售时的库存）
    suspend fun getCurrentStock(): BigDecimal {
        // A null sum, such as when no purchase rows exist, counts as zero.
        val totalPurchase = purchaseRecordDao.getTotalWeight() ?: BigDecimal.ZERO
        // Reuses getTotalWeight so the sale side gets the same null-to-zero handling.
        val totalSale = getTotalWeight()
        // Purchases of 100 and sales of 120 give -20, which max clamps to 0, so overselling never
        // yields a negative stock.
        return totalPurchase.subtract(totalSale).max(BigDecimal.ZERO)
    }
    
    // 检查库存是否足够进行销售
    suspend fun isStockSufficient(requiredWeight: BigDecimal): Boolean {
        val currentStock = getCurrentStock()
        // The comparison uses compareTo, so 5.0 and 5.00 count as equal and an exactly matching
        // weight passes; a required weight of zero always passes.
        return currentStock >= requiredWeight
    }
}
