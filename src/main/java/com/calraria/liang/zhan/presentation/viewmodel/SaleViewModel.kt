/*
 * Holds the state for a sale-entry form and a date-range list of sale records, backed by
 * SaleRepository. Price and weight are kept as filtered text. totalPrice and isFormValid are
 * derived from that text and from the cached stock. Saving rechecks stock with the repository,
 * inserts the record, clears the form, then refreshes both the query and the stock. Preset and
 * custom date setters write the query range and call performQuery, which cancels the previous
 * collecting job before starting a new one that writes the results and statistics.
 */
package com.calraria.liang.zhan.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calraria.liang.zhan.data.model.SaleRecord
import com.calraria.liang.zhan.data.repository.SaleRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class SaleViewModel @Inject constructor(
    private val saleRepository: SaleRepository
) : ViewModel() {

    // 表单状态
    private val _saleDate = MutableStateFlow(LocalDate.now())
    val saleDate: StateFlow<LocalDate> = _saleDate.asStateFlow()

    /**
     * Kept as raw text so partial input such as "12." survives typing; it is parsed to BigDecimal
     * only where a number is needed.
     */
    private val _unitPrice = MutableStateFlow("")
    val unitPrice: StateFlow<String> = _unitPrice.asStateFlow()

    private val _weight = MutableStateFlow("")
    val weight: StateFlow<String> = _weight.asStateFlow()

    private val _remarks = MutableStateFlow("")
    val remarks: StateFlow<String> = _remarks.asStateFlow()

    // 加载状态
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    // 错误信息
    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    // 保存成功标志
    private val _saveSuccess = MutableStateFlow(false)
    val saveSuccess: StateFlow<Boolean> = _saveSuccess.asStateFlow()

    // 查询相关状态
    private val _queryStartDate = MutableStateFlow<LocalDate?>(null)
    /**
     * Both bounds must be non-null for a ranged query; if either is null, performQuery shows all
     * records.
     */
    val queryStartDate: StateFlow<LocalDate?> = _queryStartDate.asStateFlow()

    private val _queryEndDate = MutableStateFlow<LocalDate?>(null)
    val queryEndDate: StateFlow<LocalDate?> = _queryEndDate.asStateFlow()

    // 自定义查询状态
    private val _customStartDate = MutableStateFlow<LocalDate?>(null)
    /**
     * Staged custom bounds, copied into the query range only once both are set.
     */
    val customStartDate: StateFlow<LocalDate?> = _customStartDate.asStateFlow()

    private val _customEndDate = MutableStateFlow<LocalDate?>(null)
    val customEndDate: StateFlow<LocalDate?> = _customEndDate.asStateFlow()

    private val _queryResults = MutableStateFlow<List<SaleRecord>>(emptyList())
    val queryResults: StateFlow<List<SaleRecord>> = _queryResults.asStateFlow()

    // Declared before init, which starts the first query.
    private var queryJob: Job? = null

    // 统计信息
    private val _queryStatistics = MutableStateFlow(SaleStatistics())
    val queryStatistics: StateFlow<SaleStatistics> = _queryStatistics.asStateFlow()

    // 当前库存状态
    private val _currentStock = MutableStateFlow(BigDecimal.ZERO)
    val currentStock: StateFlow<BigDecimal> = _currentStock.asStateFlow()

    // 计算总价
    val totalPrice: StateFlow<BigDecimal> = combine(
        _unitPrice, _weight
    ) { unitPriceStr, weightStr ->
        try {
            // A blank field counts as zero; text that still fails to parse, such as "1.2.3", makes
            // the total zero. Example: "12.5" × "3" = 37.5, scaled to 37.50.
            val price = if (unitPriceStr.isBlank()) BigDecimal.ZERO else BigDecimal(unitPriceStr)
            val wt = if (weightStr.isBlank()) BigDecimal.ZERO else BigDecimal(weightStr)
            (price * wt).setScale(2, RoundingMode.HALF_UP)
        } catch (e: NumberFormatException) {
            BigDecimal.ZERO
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), BigDecimal.ZERO)

    // 表单验证（包含库存检查）
    val isFormValid: StateFlow<Boolean> = combine(
        _unitPrice, _weight, _currentStock
    ) { unitPriceStr, weightStr, currentStockValue ->
        if (unitPriceStr.isBlank() || weightStr.isBlank()) {
            // A blank price or weight is invalid without trying to parse.
            false
        } else {
            try {
                // Valid only if price > 0, weight > 0 and weight ≤ stock; with stock 50, weight
                // "50" passes and "50.5" fails.
                val price = BigDecimal(unitPriceStr)
                val wt = BigDecimal(weightStr)
                // 基本验证：价格和重量都大于0 + 库存充足
                price > BigDecimal.ZERO && 
                wt > BigDecimal.ZERO && 
                wt <= currentStockValue
            } catch (e: NumberFormatException) {
                false
            }
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    init {
        // 默认设置为当天查询
        setTodayQuery()
        // 加载当前库存
        loadCurrentStock()
    }

    // 更新表单字段
    fun updateSaleDate(date: LocalDate) {
        _saleDate.value = date
    }

    fun updateUnitPrice(price: String) {
        // 只允许输入数字和小数点
        val filteredPrice = price.filter { it.isDigit() || it == '.' }
        // Strips every character except digits and dots, so "1,2a" becomes "12"; repeated dots are
        // kept and rejected later by parsing.
        _unitPrice.value = filteredPrice
    }

    fun updateWeight(wt: String) {
        // 只允许输入数字和小数点
        val filteredWeight = wt.filter { it.isDigit() || it == '.' }
        _weight.value = filteredWeight
    }

    fun updateRemarks(remarks: String) {
        _remarks.value = remarks
    }

    // 保存出售记录
    fun saveSaleRecord() {
        // Synchronous check against the derived flag before any coroutine is started.
        if (!isFormValid.value) {
            _errorMessage.value = "请填写完整的必填信息或库存不足"
            return
        }

        viewModelScope.launch {
            try {
                _isLoading.value = true
                _errorMessage.value = null

                // These strings passed the same parse in isFormValid; the total is read from the
                // derived flow rather than recomputed here.
                val unitPriceValue = BigDecimal(_unitPrice.value)
                val weightValue = BigDecimal(_weight.value)
                val totalPriceValue = totalPrice.value

                // 再次验证库存
                if (!saleRepository.isStockSufficient(weightValue)) {
                    // The message shows the cached stock, which may differ from the figure the
                    // repository just checked.
                    _errorMessage.value = "库存不足，当前库存：${_currentStock.value}斤"
                    // Leaving the coroutine here still runs finally, so the loading flag is reset.
                    return@launch
                }

                val saleRecord = SaleRecord(
                    saleDate = _saleDate.value,
                    unitPrice = unitPriceValue,
                    weight = weightValue,
                    totalPrice = totalPriceValue,
                    remarks = _remarks.value.trim()
                )

                // After the insert, the form is cleared, which drops totalPrice back to zero. The
                // query is then restarted to pick up the new row, and the stock is reloaded
                // because the sale reduced it.
                saleRepository.insertSaleRecord(saleRecord)
                _saveSuccess.value = true
                clearForm()
                // 重新查询以显示新记录
                performQuery()
                // 更新库存显示
                loadCurrentStock()
            } catch (e: Exception) {
                _errorMessage.value = "保存失败：${e.message}"
            } finally {
                _isLoading.value = false
            }
        }
    }

    // 加载当前库存
    fun loadCurrentStock() {
        viewModelScope.launch {
            try {
                // Each call launches its own coroutine, so overlapping calls finish in any order
                // and the last one to finish sets the value.
                val stock = saleRepository.getCurrentStock()
                _currentStock.value = stock
            } catch (e: Exception) {
                _errorMessage.value = "库存加载失败：${e.message}"
            }
        }
    }

    // 清空表单
    fun clearForm() {
        // Resets the sale date to today but leaves the query range untouched.
        _saleDate.value = LocalDate.now()
        _unitPrice.value = ""
        _weight.value = ""
        _remarks.value = ""
    }

    // 开始日期查询
    fun setQueryStartDate(date: LocalDate?) {
        _queryStartDate.value = date
        // Queries at once, even if the other bound is null, in which case all records are shown.
        performQuery()
    }

    // 结束日期查询
    fun setQueryEndDate(date: LocalDate?) {
        _queryEndDate.value = date
        performQuery()
    }

    // 设置今日查询
    fun setTodayQuery() {
        val today = LocalDate.now()
        _queryStartDate.value = today
        _queryEndDate.value = today
        performQuery()
    }

    // 设置本周查询
    fun setThisWeekQuery() {
        val today = LocalDate.now()
        // dayOfWeek runs from Monday=1 to Sunday=7. On a Wednesday (3) this subtracts 2 days,
        // giving Monday. On a Monday it subtracts 0.
        val startOfWeek = today.minusDays(today.dayOfWeek.value.toLong() - 1)
        _queryStartDate.value = startOfWeek
        _queryEndDate.value = today
        performQuery()
    }

    // 设置本月查询  
    fun setThisMonthQuery() {
        val today = LocalDate.now()
        // Covers the first day of the current month through today.
        val startOfMonth = today.withDayOfMonth(1)
        _queryStartDate.value = startOfMonth
        _queryEndDate.value = today
        performQuery()
    }

    // 清空查询（显示所有数据）
    fun clearQuery() {
        // The custom dates are also cleared, so a later single custom pick does not combine with a
        // stale bound.
        _queryStartDate.value = null
        _queryEndDate.value = null
        _customStartDate.value = null
        _customEndDate.value = null
        performQuery()
    }

    // 设置自定义开始日期
    fun setCustomStartDate(date: LocalDate?) {
        _customStartDate.value = date
        // Applies only when both custom bounds exist; start and end are not compared, so a
        // reversed range is passed on as is.
        if (date != null && _customEndDate.value != null) {
            _queryStartDate.value = date
            _queryEndDate.value = _customEndDate.value
            performQuery()
        }
    }

    // 设置自定义结束日期
    fun setCustomEndDate(date: LocalDate?) {
        _customEndDate.value = date
        if (date != null && _customStartDate.value != null) {
            _queryStartDate.value = _customStartDate.value
            _queryEndDate.value = date
            performQuery()
        }
    }

    // 执行自定义日期范围查询
    fun performCustomQuery() {
        // Re-applies the staged custom range, for example after a preset has replaced the query
        // range.
        if (_customStartDate.value != null && _customEndDate.value != null) {
            _queryStartDate.value = _customStartDate.value
            _queryEndDate.value = _customEndDate.value
            performQuery()
        }
    }

    // 执行查询
    private fun performQuery() {
        // Cancelling first stops the earlier collector before the new job replaces the reference.
        queryJob?.cancel()
        queryJob = viewModelScope.launch {
            try {
                val startDate = _queryStartDate.value
                val endDate = _queryEndDate.value

                if (startDate != null && endDate != null) {
                    // Each call launches a new coroutine that collects this flow and never
                    // finishes on its own; the one started by an earlier call is cancelled first,
                    // so only the current range writes to _queryResults and _queryStatistics.
                    saleRepository.getSaleRecordsByDateRange(startDate, endDate).collect { records ->
                        _queryResults.value = records
                        // Statistics are recomputed on every emission, so they always match the
                        // list just published.
                        calculateStatistics(records)
                    }
                } else {
                    // 如果没有指定日期范围，显示所有记录
                    saleRepository.getAllSaleRecords().collect { records ->
                        _queryResults.value = records
                        calculateStatistics(records)
                    }
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancellation by the next performQuery is not reported as a
                // query failure.
                throw e
            } catch (e: Exception) {
                // On failure both the list and the statistics are reset, so stale figures are not
                // shown beside the error.
                _errorMessage.value = "查询失败：${e.message}"
                _queryResults.value = emptyList()
                _queryStatistics.value = SaleStatistics()
            }
        }
    }

    // 计算统计信息
    private fun calculateStatistics(records: List<SaleRecord>) {
        // An empty list yields the default statistics instead of dividing by a zero weight.
        if (records.isEmpty()) {
            _queryStatistics.value = SaleStatistics()
            return
        }

        val totalRecords = records.size
        // Both sums start from BigDecimal.ZERO, so they keep the scale of the stored values.
        val totalWeight = records.fold(BigDecimal.ZERO) { acc, record -> acc.add(record.weight) }
        val totalAmount = records.fold(BigDecimal.ZERO) { acc, record -> acc.add(record.totalPrice) }

        // 计算平均单价
        val averagePrice = if (totalWeight > BigDecimal.ZERO) {
            // A weighted average of amount over weight, not a mean of unit prices. Example: totals
            // 37.50 and 20.00 over weights 3 and 2 give 57.50 / 5 = 11.50.
            totalAmount.divide(totalWeight, 2, RoundingMode.HALF_UP)
        } else {
            BigDecimal.ZERO
        }

        _queryStatistics.value = SaleStatistics(
            totalRecords = totalRecords,
            totalWeight = totalWeight,
            totalPrice = totalAmount,
            averageUnitPrice = averagePrice
        )
    }

    // 删除记录
    fun deleteSaleRecord(record: SaleRecord) {
        viewModelScope.launch {
            try {
                // On success the query is restarted and the stock is reloaded, since deleting a
                // sale changes both.
                saleRepository.deleteSaleRecord(record)
                // 重新查询
                performQuery()
                loadCurrentStock()
            } catch (e: Exception) {
                _errorMessage.value = "删除失败：${e.message}"
            }
        }
    }

    // 清除错误信息
    fun clearError() {
        // Called by the consumer once the message has been shown, so that it is not shown again.
        _errorMessage.value = null
    }

    // 清除保存成功标志
    fun clearSaveSuccess() {
        // Resets the one-shot flag so that a later save can signal success again.
        _saveSuccess.value = false
    }
}
