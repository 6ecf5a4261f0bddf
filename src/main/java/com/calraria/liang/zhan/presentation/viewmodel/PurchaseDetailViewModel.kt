/*
 * Loads one purchase record and a single snapshot of its images into state flows for a detail
 * screen, with isLoading marking progress and errorMessage holding any failure. loadPurchaseRecord
 * is the only method that sets the record and images; clearError resets the message.
 */
package com.calraria.liang.zhan.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calraria.liang.zhan.data.model.PurchaseImage
import com.calraria.liang.zhan.data.model.PurchaseRecord
import com.calraria.liang.zhan.data.repository.PurchaseRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

@HiltViewModel
class PurchaseDetailViewModel @Inject constructor(
    private val purchaseRepository: PurchaseRepository
) : ViewModel() {

    private val _purchaseRecord = MutableStateFlow<PurchaseRecord?>(null)
    val purchaseRecord: StateFlow<PurchaseRecord?> = _purchaseRecord.asStateFlow()

    private val _purchaseImages = MutableStateFlow<List<PurchaseImage>>(emptyList())
    val purchaseImages: StateFlow<List<PurchaseImage>> = _purchaseImages.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    /**
     * Each call starts its own coroutine and earlier calls are not cancelled, so calls that
     * overlap can finish in any order.
     */
    fun loadPurchaseRecord(recordId: Long) {
        viewModelScope.launch {
            _isLoading.value = true
            // The old error is cleared first, so a retry hides it while it loads.
            _errorMessage.value = null

            try {
                val record = purchaseRepository.getPurchaseRecordById(recordId)
                if (record != null) {
                    _purchaseRecord.value = record

                    // 加载图片
                    val images = purchaseRepository.getImagesByPurchaseRecordId(recordId).firstOrNull()
                    // firstOrNull takes only the first emission, so later image changes show only
                    // after another load. A flow that ends without emitting gives an empty list.
                    _purchaseImages.value = images ?: emptyList()
                } else {
                    // The previous record and images stay as they were.
                    _errorMessage.value = "记录未找到"
                }
            } catch (e: Exception) {
                _errorMessage.value = "加载失败：${e.message}"
            } finally {
                // Runs after success, a missing record or an exception alike.
                _isLoading.value = false
            }
        }
    }

    fun clearError() {
        _errorMessage.value = null
    }
}
