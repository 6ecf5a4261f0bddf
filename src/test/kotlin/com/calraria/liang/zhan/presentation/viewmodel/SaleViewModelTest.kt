/*
 * Checks that after SaleViewModel switches from a custom January 2020 range to today's query, new
 * data for January leaves its results, statistics and error unchanged. The DAO delegates to Room
 * except for the range query. That query returns one MutableStateFlow per start/end pair, so the
 * test can push records into a chosen range.
 */
package com.calraria.liang.zhan.presentation.viewmodel

import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.calraria.liang.zhan.data.database.LiangZhanDatabase
import com.calraria.liang.zhan.data.database.dao.SaleRecordDao
import com.calraria.liang.zhan.data.model.SaleRecord
import com.calraria.liang.zhan.data.repository.SaleRepository
import java.math.BigDecimal
import java.time.LocalDate
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SaleViewModelTest {
    @Test
    fun earlierRangeDoesNotOverwriteResultsWhenItsDataChanges() {
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), LiangZhanDatabase::class.java).build()
        // One controllable flow per queried range.
        val flows = mutableMapOf<Pair<LocalDate, LocalDate>, MutableStateFlow<List<SaleRecord>>>()
        val dao = object : SaleRecordDao by db.saleRecordDao() {
            override fun getSaleRecordsByDateRange(startDate: LocalDate, endDate: LocalDate) =
                flows.getOrPut(startDate to endDate) { MutableStateFlow(emptyList()) }
        }
        val vm = SaleViewModel(SaleRepository(dao, db.purchaseRecordDao()))
        val january = LocalDate.of(2020, 1, 1) to LocalDate.of(2020, 1, 31)
        vm.setCustomStartDate(january.first)
        vm.setCustomEndDate(january.second)
        vm.setTodayQuery()
        // Runs the main-looper work posted by the setters before any flow emits.
        shadowOf(Looper.getMainLooper()).idle()

        val sale = SaleRecord(saleDate = january.first, unitPrice = BigDecimal.ONE, weight = BigDecimal.TEN, totalPrice = BigDecimal.TEN)
        // getValue throws if the January range was never requested, so this also requires that
        // range to have been queried.
        flows.getValue(january).value = listOf(sale)
        shadowOf(Looper.getMainLooper()).idle()
        // Nothing was emitted before, so a non-empty list here could only come from January.
        assertEquals(emptyList<SaleRecord>(), vm.queryResults.value)
        assertEquals(0, vm.queryStatistics.value.totalRecords)
        assertEquals(null, vm.errorMessage.value)

        // The same sale sent on today's range, keyed now to now, must reach the results and give
        // one record.
        flows.getValue(LocalDate.now() to LocalDate.now()).value = listOf(sale)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(sale), vm.queryResults.value)
        assertEquals(1, vm.queryStatistics.value.totalRecords)
        db.close()
    }
}
