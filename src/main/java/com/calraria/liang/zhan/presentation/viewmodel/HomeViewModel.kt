/*
 * Loads today's purchase and sale totals, plus all-time record counts, from the two repositories
 * into one snapshot, and exposes it and a loading flag as read-only flows. Loading starts at
 * construction and can be rerun; each run replaces the whole snapshot, so the profit and inventory
 * getters read one consistent set.
 */
package com.calraria.liang.zhan.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calraria.liang.zhan.data.repository.PurchaseRepository
import com.calraria.liang.zhan.data.repository.SaleRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.math.BigDecimal
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val purchaseRepository: PurchaseRepository,
    private val saleRepository: SaleRepository
) : ViewModel() {
    
    /**
     * Holds a default-constructed snapshot until the first load succeeds, so collectors and
     * getters always have a value.
     */
    private val _statistics = MutableStateFlow(HomeStatistics())
    val statistics: StateFlow<HomeStatistics> = _statistics.asStateFlow()
    
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()
    
    /**
     * Starts the first load at creation, so callers need not call loadStatistics first.
     */
    init {
        loadStatistics()
    }
    
    fun loadStatistics() {
        viewModelScope.launch {
            _isLoading.value = true
            
            try {
                // Used as both start and end, so each range query covers today only.
                val today = LocalDate.now()
                
                // 获取今日收货统计
                val todayPurchaseWeight = purchaseRepository.getTotalWeightByDateRange(today, today)
                val todayPurchasePrice = purchaseRepository.getTotalPriceByDateRange(today, today)
                val todayPurchaseCount = purchaseRepository.getRecordCountByDateRange(today, today)
                
                // 获取今日出货统计
                val todaySaleWeight = saleRepository.getTotalWeightByDateRange(today, today)
                val todaySalePrice = saleRepository.getTotalPriceByDateRange(today, today)
                val todaySaleCount = saleRepository.getRecordCountByDateRange(today, today)
                
                // 获取总统计
                val totalPurchaseCount = purchaseRepository.getPurchaseRecordCount()
                val totalSaleCount = saleRepository.getSaleRecordCount()
                
                // Assigned only after every query succeeds; an exception in any query skips this
                // and keeps the previous snapshot.
                _statistics.value = HomeStatistics(
                    todayPurchaseCount = todayPurchaseCount,
                    todayPurchaseWeight = todayPurchaseWeight,
                    todayPurchasePrice = todayPurchasePrice,
                    todaySaleCount = todaySaleCount,
                    todaySaleWeight = todaySaleWeight,
                    todaySalePrice = todaySalePrice,
                    totalPurchaseCount = totalPurchaseCount,
                    totalSaleCount = totalSaleCount
                )
                
            } catch (e: Exception) {
                // 加载失败时保留原有统计数据
            } finally {
                // In finally so the flag clears on success and on failure alike.
                _isLoading.value = false
            }
        }
    }
    
    /**
     * Today's sale total minus purchase total; sales 500 and purchases 320 give 180, and a
     * negative result means more was paid than received.
     */
    fun getProfitLoss(): BigDecimal {
        val stats = _statistics.value
        return stats.todaySalePrice.subtract(stats.todayPurchasePrice)
    }
    
    /**
     * Today's weight in minus weight out, not a running stock; 100 in and 30 out give 70, and it
     * can go negative.
     */
    fun getInventoryWeight(): BigDecimal {
        val stats = _statistics.value
        return stats.todayPurchaseWeight.subtract(stats.todaySaleWeight)
    }
}
