/*
 * Tests QueryViewModel's filtering and statistics, and PurchaseDetailViewModel's missing-record
 * case, against an in-memory Room database. A query is started with performManualQuery, then
 * settle pumps the main looper until isLoading turns false, after which queryStatistics is read.
 * The race test replaces the date-range DAO call with flows the test completes by hand. It checks
 * that only the latest query's answer reaches the statistics and ends loading. Each test closes
 * the database at its end.
 */
package com.calraria.liang.zhan.presentation.viewmodel

import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.calraria.liang.zhan.data.database.LiangZhanDatabase
import com.calraria.liang.zhan.data.database.dao.PurchaseRecordDao
import com.calraria.liang.zhan.data.model.Contact
import com.calraria.liang.zhan.data.model.PurchaseRecord
import com.calraria.liang.zhan.data.repository.ContactRepository
import com.calraria.liang.zhan.data.repository.PurchaseRepository
import java.math.BigDecimal
import java.time.LocalDate
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class QueryViewModelTest {
    /**
     * In memory, so each test instance starts with an empty database.
     */
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), LiangZhanDatabase::class.java).build()

    /**
     * Returns the contact with its generated id, which records need as contactId.
     */
    private fun contact(name: String) = runBlocking {
        Contact(name = name, phone = "139").let { it.copy(id = db.contactDao().insertContact(it)) }
    }

    /**
     * Net equals gross, with zero tare and unit price 1. The total is passed separately, so
     * averages can differ from 1.
     */
    private fun purchase(c: Contact, date: String, weight: Int, total: Int) = PurchaseRecord(
        contactId = c.id, contactName = c.name, contactPhone = c.phone, purchaseDate = LocalDate.parse(date),
        grossWeight = BigDecimal(weight), tareWeight = BigDecimal.ZERO, netWeight = BigDecimal(weight),
        unitPrice = BigDecimal.ONE, totalPrice = BigDecimal(total)
    )

    private fun record(c: Contact, date: String, weight: Int, total: Int) = runBlocking {
        db.purchaseRecordDao().insertPurchaseRecord(purchase(c, date, weight, total))
    }

    /**
     * The do-while idles at least once, so queued work runs even if loading has not begun. The
     * sleep gives Room's background threads time between passes. After 30 seconds it stops waiting
     * without failing, which leaves the assertions to fail.
     */
    private fun settle(loading: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        } while (loading() && System.currentTimeMillis() < end)
    }

    /**
     * Runs a query and returns the statistics once loading has ended.
     */
    private fun QueryViewModel.query(): QueryStatistics {
        performManualQuery()
        settle { isLoading.value }
        return queryStatistics.value
    }

    /**
     * Weight and price are compared with compareTo, so scale is ignored. The average is compared
     * as plain text, so its two decimal places are part of the check.
     */
    private fun assertStats(count: Int, weight: Int, price: Int, average: String, s: QueryStatistics) {
        assertEquals(count, s.totalRecords)
        assertEquals(0, s.totalWeight.compareTo(BigDecimal(weight)))
        assertEquals(0, s.totalPrice.compareTo(BigDecimal(price)))
        assertEquals(average, s.averageUnitPrice.toPlainString())
    }

    @Test
    fun datesAndContactsNarrowResultsAndStatistics() {
        val zhang = contact("张三")
        val li = contact("李四")
        record(zhang, "2024-01-10", 40, 105)
        record(li, "2024-01-20", 10, 30)
        record(zhang, "2024-03-01", 20, 50)
        val vm = QueryViewModel(PurchaseRepository(db.purchaseRecordDao(), db.purchaseImageDao()), ContactRepository(db.contactDao()))

        // With no filters: 3 records, weight 40 + 10 + 20 = 70, price 105 + 30 + 50 = 185, and
        // average 185 / 70 = 2.642…, shown as 2.64.
        assertStats(3, 70, 185, "2.64", vm.query())

        vm.setStartDate(LocalDate.parse("2024-01-01"))
        vm.setEndDate(LocalDate.parse("2024-01-15"))
        // Only 张三's first record is in range; 105 / 40 = 2.625 must give 2.63, so the average
        // rounds half up.
        assertStats(1, 40, 105, "2.63", vm.query())

        vm.toggleContactSelection(li)
        // Adding 李四 as a contact filter with the same range leaves nothing, since his record falls
        // outside it.
        assertEquals(0, vm.query().totalRecords)

        // Only a start date: the dates are ignored, the contact filter stays.
        vm.setEndDate(null)
        // 李四's single record gives 30 / 10 = 3.00.
        assertStats(1, 10, 30, "3.00", vm.query())

        vm.toggleContactSelection(li)
        vm.toggleContactSelection(zhang)
        // Swapping the selection to 张三 gives his two records: weight 60, price 155, and 155 / 60 =
        // 2.583…, shown as 2.58.
        assertStats(2, 60, 155, "2.58", vm.query())
        db.close()
    }

    @Test
    fun slowerEarlierQueryNeitherOverwritesResultsNorEndsLoading() {
        // Each date range's query answers only when the test completes it.
        val answers = mutableMapOf<LocalDate, CompletableDeferred<List<PurchaseRecord>>>()
        // Delegates to the real DAO except the date-range query, whose flow emits only when the
        // deferred for its start date is completed.
        val dao = object : PurchaseRecordDao by db.purchaseRecordDao() {
            override fun getPurchaseRecordsByDateRange(startDate: LocalDate, endDate: LocalDate) =
                flow { emit(answers.getOrPut(startDate) { CompletableDeferred() }.await()) }
        }
        val vm = QueryViewModel(PurchaseRepository(dao, db.purchaseImageDao()), ContactRepository(db.contactDao()))
        val zhang = Contact(id = 1, name = "张三", phone = "139")
        val january = LocalDate.parse("2024-01-01")
        val february = LocalDate.parse("2024-02-01")
        // The two queries are started back to back, so the second is issued while the first is
        // still waiting.
        listOf(january, february).forEach {
            vm.setStartDate(it)
            vm.setEndDate(it.plusDays(27))
            vm.performManualQuery()
        }

        // The earlier query answers first and its result must be dropped: no records, loading
        // still on, and no error.
        answers.getValue(january).complete(listOf(purchase(zhang, "2024-01-10", 40, 105)))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, vm.queryStatistics.value.totalRecords)
        assertTrue(vm.isLoading.value)
        assertEquals(null, vm.errorMessage.value)

        // The latest query's answer sets the statistics and ends loading.
        answers.getValue(february).complete(listOf(purchase(zhang, "2024-02-10", 10, 30)))
        shadowOf(Looper.getMainLooper()).idle()
        assertStats(1, 10, 30, "3.00", vm.queryStatistics.value)
        assertFalse(vm.isLoading.value)
        db.close()
    }

    @Test
    fun detailOfUnknownIdSaysNotFound() {
        val vm = PurchaseDetailViewModel(PurchaseRepository(db.purchaseRecordDao(), db.purchaseImageDao()))
        // An id with no row; the view model must report 记录未找到 and keep the record null.
        vm.loadPurchaseRecord(99)
        settle { vm.isLoading.value }
        assertEquals("记录未找到", vm.errorMessage.value)
        assertEquals(null, vm.purchaseRecord.value)
        db.close()
    }
}
