/*
 * Gives the rest of the app one entry point for purchase records and their images by forwarding
 * each call to one of two DAOs. List queries come back as Flow streams that callers collect.
 * Single lookups, writes and statistics are suspend functions that must run inside a coroutine.
 * The weight and price sums replace a null result from the DAO with BigDecimal.ZERO, so callers
 * never handle null totals. The class holds no state beyond the two DAO references.
 */
package com.calraria.liang.zhan.data.repository

import com.calraria.liang.zhan.data.database.dao.PurchaseImageDao
import com.calraria.liang.zhan.data.database.dao.PurchaseRecordDao
import com.calraria.liang.zhan.data.model.PurchaseImage
import com.calraria.liang.zhan.data.model.PurchaseRecord
import java.math.BigDecimal
import java.time.LocalDate
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class PurchaseRepository @Inject constructor(
    private val purchaseRecordDao: PurchaseRecordDao,
    private val purchaseImageDao: PurchaseImageDao
) {
    // PurchaseRecord operations
    fun getAllPurchaseRecords(): Flow<List<PurchaseRecord>> = purchaseRecordDao.getAllPurchaseRecords()

    /**
     * Returns null when the DAO finds no record for the id.
     */
    suspend fun getPurchaseRecordById(id: Long): PurchaseRecord? = purchaseRecordDao.getPurchaseRecordById(id)

    fun getPurchaseRecordsByContactId(contactId: Long): Flow<List<PurchaseRecord>> = purchaseRecordDao.getPurchaseRecordsByContactId(contactId)

    fun getPurchaseRecordsByDateRange(startDate: LocalDate, endDate: LocalDate): Flow<List<PurchaseRecord>> =
        purchaseRecordDao.getPurchaseRecordsByDateRange(startDate, endDate)

    /**
     * Passes the contact id list to the DAO unchanged, with no check for an empty list.
     */
    fun getPurchaseRecordsByContactIds(contactIds: List<Long>): Flow<List<PurchaseRecord>> =
        purchaseRecordDao.getPurchaseRecordsByContactIds(contactIds)

    fun getPurchaseRecordsByContactIdsAndDateRange(
        contactIds: List<Long>,
        startDate: LocalDate,
        endDate: LocalDate
    ): Flow<List<PurchaseRecord>> =
        purchaseRecordDao.getPurchaseRecordsByContactIdsAndDateRange(contactIds, startDate, endDate)

    suspend fun insertPurchaseRecord(record: PurchaseRecord): Long = purchaseRecordDao.insertPurchaseRecord(record)

    suspend fun updatePurchaseRecord(record: PurchaseRecord) = purchaseRecordDao.updatePurchaseRecord(record)

    suspend fun deletePurchaseRecord(record: PurchaseRecord) = purchaseRecordDao.deletePurchaseRecord(record)

    /**
     * Deletes by id alone, so the caller needs no loaded PurchaseRecord object.
     */
    suspend fun deletePurchaseRecordById(id: Long) = purchaseRecordDao.deletePurchaseRecordById(id)

    // Statistics
    suspend fun getTotalWeightByDateRange(startDate: LocalDate, endDate: LocalDate): BigDecimal =
        purchaseRecordDao.getTotalWeightByDateRange(startDate, endDate) ?: BigDecimal.ZERO

    /**
     * As with the weight total, a null sum from the DAO becomes zero. For example, a date range
     * with no matching records yields 0 instead of null.
     */
    suspend fun getTotalPriceByDateRange(startDate: LocalDate, endDate: LocalDate): BigDecimal =
        purchaseRecordDao.getTotalPriceByDateRange(startDate, endDate) ?: BigDecimal.ZERO

    /**
     * The DAO already returns a non-null Int here, so no fallback is applied.
     */
    suspend fun getRecordCountByDateRange(startDate: LocalDate, endDate: LocalDate): Int =
        purchaseRecordDao.getRecordCountByDateRange(startDate, endDate)

    suspend fun getPurchaseRecordCount(): Int = purchaseRecordDao.getPurchaseRecordCount()

    /**
     * Uses the same zero fallback as the date-only total, limited to the given contact ids.
     */
    suspend fun getTotalWeightByContactIdsAndDateRange(
        contactIds: List<Long>,
        startDate: LocalDate,
        endDate: LocalDate
    ): BigDecimal = purchaseRecordDao.getTotalWeightByContactIdsAndDateRange(contactIds, startDate, endDate) ?: BigDecimal.ZERO

    suspend fun getTotalPriceByContactIdsAndDateRange(
        contactIds: List<Long>,
        startDate: LocalDate,
        endDate: LocalDate
    ): BigDecimal = purchaseRecordDao.getTotalPriceByContactIdsAndDateRange(contactIds, startDate, endDate) ?: BigDecimal.ZERO

    // PurchaseImage operations
    fun getImagesByPurchaseRecordId(purchaseRecordId: Long): Flow<List<PurchaseImage>> = purchaseImageDao.getImagesByPurchaseRecordId(purchaseRecordId)

    suspend fun getImageById(id: Long): PurchaseImage? = purchaseImageDao.getImageById(id)

    suspend fun insertImage(image: PurchaseImage): Long = purchaseImageDao.insertImage(image)

    /**
     * Returns the DAO's list of Long results for the whole batch as it comes back.
     */
    suspend fun insertImages(images: List<PurchaseImage>): List<Long> = purchaseImageDao.insertImages(images)

    suspend fun deleteImage(image: PurchaseImage) = purchaseImageDao.deleteImage(image)

    suspend fun deleteImageById(id: Long) = purchaseImageDao.deleteImageById(id)

    /**
     * Removes every image tied to one record id. None of the record delete methods in this class
     * call it.
     */
    suspend fun deleteImagesByPurchaseRecordId(purchaseRecordId: Long) = purchaseImageDao.deleteImagesByPurchaseRecordId(purchaseRecordId)

    /**
     * The DAO returns a non-null Int here, so unlike the sums there is no zero fallback.
     */
    suspend fun getImageCountByPurchaseRecordId(purchaseRecordId: Long): Int = purchaseImageDao.getImageCountByPurchaseRecordId(purchaseRecordId)
}
