/*
 * Holds the purchase query screen's state: the date range and selected contacts it filters on, the
 * records found, their totals, and loading and error flags, all as read-only StateFlows backed by
 * private mutable ones. Changing the criteria alone never runs a query; performManualQuery, the
 * today, week and month shortcuts, clearQuery and a successful delete do. Each query picks one
 * repository call from which criteria are set, takes the first list it emits, then publishes the
 * records and their totals.
 */
package com.calraria.liang.zhan.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.calraria.liang.zhan.data.model.Contact
import com.calraria.liang.zhan.data.model.PurchaseRecord
import com.calraria.liang.zhan.data.repository.ContactRepository
import com.calraria.liang.zhan.data.repository.PurchaseRepository

import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class QueryViewModel @Inject constructor(
    private val purchaseRepository: PurchaseRepository,
    private val contactRepository: ContactRepository
) : ViewModel() {

    // 查询条件
    private val _startDate = MutableStateFlow<LocalDate?>(null)
    val startDate: StateFlow<LocalDate?> = _startDate.asStateFlow()

    private val _endDate = MutableStateFlow<LocalDate?>(null)
    val endDate: StateFlow<LocalDate?> = _endDate.asStateFlow()

    private val _selectedContacts = MutableStateFlow<List<Contact>>(emptyList())
    val selectedContacts: StateFlow<List<Contact>> = _selectedContacts.asStateFlow()

    // 查询结果
    private val _queryResults = MutableStateFlow<List<PurchaseRecord>>(emptyList())
    val queryResults: StateFlow<List<PurchaseRecord>> = _queryResults.asStateFlow()

    private val _queryStatistics = MutableStateFlow(QueryStatistics())
    val queryStatistics: StateFlow<QueryStatistics> = _queryStatistics.asStateFlow()

    // 加载状态
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    // 所有联系人
    val allContacts = contactRepository.getAllContacts()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyList()
        )

    // 设置开始日期
    fun setStartDate(date: LocalDate?) {
        // Only stores the value; results stay as they were until a query is run.
        _startDate.value = date
    }

    // 设置结束日期
    fun setEndDate(date: LocalDate?) {
        _endDate.value = date
    }

    // 选择/取消选择人员
    fun toggleContactSelection(contact: Contact) {
        // Works on a copy and assigns a new list, so collectors see a changed value; membership
        // goes by Contact's equals.
        val currentSelected = _selectedContacts.value.toMutableList()
        if (currentSelected.contains(contact)) {
            currentSelected.remove(contact)
        } else {
            currentSelected.add(contact)
        }
        _selectedContacts.value = currentSelected
    }

    // 清除所有选择的人员
    fun clearSelectedContacts() {
        _selectedContacts.value = emptyList()
    }

    // 手动查询 - 执行用户设置的查询条件
    fun performManualQuery() {
        performQuery()
    }

    // 设置日期并自动查询当天
    fun setTodayQuery() {
        val today = LocalDate.now()
        _startDate.value = today
        _endDate.value = today
        // The shortcuts drop any contact selection, so they filter by date alone.
        _selectedContacts.value = emptyList()
        performQuery()
    }

    // 设置日期并自动查询当周
    fun setThisWeekQuery() {
        val today = LocalDate.now()
        // 获取本周的开始日期（周一）
        val startOfWeek = today.minusDays((today.dayOfWeek.value - 1).toLong())
        // 结束日期为今天
        val endOfWeek = today

        _startDate.value = startOfWeek
        _endDate.value = endOfWeek
        _selectedContacts.value = emptyList()
        performQuery()
    }

    // 设置日期并自动查询当月
    fun setThisMonthQuery() {
        val today = LocalDate.now()
        // Example: on the 17th the range runs from the 1st of that month to the 17th.
        val startOfMonth = today.withDayOfMonth(1)
        val endOfMonth = today

        _startDate.value = startOfMonth
        _endDate.value = endOfMonth
        _selectedContacts.value = emptyList()
        performQuery()
    }

    // 清空所有查询条件并执行查询
    fun clearQuery() {
        _startDate.value = null
        _endDate.value = null
        _selectedContacts.value = emptyList()
        performQuery()
    }

    /**
     * Holds the running query so the next performQuery call can cancel it.
     */
    private var queryJob: Job? = null

    // 执行查询
    private fun performQuery() {
        // Each call cancels the query still running from an earlier call, so only the latest one
        // sets the shown results.
        queryJob?.cancel()
        queryJob = viewModelScope.launch {
            _isLoading.value = true
            _errorMessage.value = null

            try {
                val start = _startDate.value
                val end = _endDate.value
                val selectedIds = _selectedContacts.value.map { it.id }

                // Order matters: both dates plus contacts is checked first. If only one of start
                // or end is set, the date filter is dropped and the choice falls to the contact
                // branch or to all records.
                val results = when {
                    // 既有日期范围又有人员选择
                    start != null && end != null && selectedIds.isNotEmpty() -> {
                        purchaseRepository.getPurchaseRecordsByContactIdsAndDateRange(
                            contactIds = selectedIds,
                            startDate = start,
                            endDate = end
                        )
                    }
                    // 只有日期范围
                    start != null && end != null -> {
                        purchaseRepository.getPurchaseRecordsByDateRange(start, end)
                    }
                    // 只有人员选择
                    selectedIds.isNotEmpty() -> {
                        purchaseRepository.getPurchaseRecordsByContactIds(selectedIds)
                    }
                    // 没有任何条件，查询全部
                    else -> {
                        purchaseRepository.getAllPurchaseRecords()
                    }
                }.firstOrNull() ?: emptyList()

                _queryResults.value = results
                calculateStatistics(results)

            } catch (e: CancellationException) {
                // Rethrown so a query cancelled by a newer one ends without being reported as a
                // failure.
                throw e
            } catch (e: Exception) {
                // On failure, results and totals are reset so stale numbers aren't shown beside
                // the error.
                _errorMessage.value = "查询失败：${e.message}"
                _queryResults.value = emptyList()
                _queryStatistics.value = QueryStatistics()
            } finally {
                // Runs on success, failure and cancellation alike.
                _isLoading.value = false
            }
        }
    }

    // 计算统计数据
    private fun calculateStatistics(records: List<PurchaseRecord>) {
        // No records gives all-zero totals.
        if (records.isEmpty()) {
            _queryStatistics.value = QueryStatistics()
            return
        }

        val totalWeight = records.fold(BigDecimal.ZERO) { acc, record ->
            acc + record.netWeight
        }

        val totalPrice = records.fold(BigDecimal.ZERO) { acc, record ->
            acc + record.totalPrice
        }

        // Guards the divide, which throws on a zero divisor; a zero or negative total weight gives
        // an average of zero.
        val averageUnitPrice = if (totalWeight > BigDecimal.ZERO) {
            // Example: total price 105 over total weight 40 is 2.625, which rounds HALF_UP to
            // 2.63.
            totalPrice.divide(totalWeight, 2, RoundingMode.HALF_UP)
        } else {
            BigDecimal.ZERO
        }

        _queryStatistics.value = QueryStatistics(
            totalRecords = records.size,
            totalWeight = totalWeight,
            totalPrice = totalPrice,
            averageUnitPrice = averageUnitPrice
        )
    }

    // 删除记录后刷新查询结果
    fun deletePurchaseRecord(record: PurchaseRecord) {
        viewModelScope.launch {
            try {
                // After deleting, the query reruns with the current criteria so the list and
                // totals drop the record; errors inside that query are handled by performQuery
                // itself.
                purchaseRepository.deletePurchaseRecord(record)
                // 删除成功后刷新查询结果
                performQuery()
            } catch (e: Exception) {
                _errorMessage.value = "删除失败：${e.message}"
            }
        }
    }

    // 清除错误消息
    fun clearError() {
        // Lets the screen dismiss a shown error; the next query also clears it.
        _errorMessage.value = null
    }
}
