/*
 * Renders the sale-entry form as one lazy-list item. It reads the current value of each State
 * holder and passes the view model's update, save and clear methods to AddSaleRecordForm as
 * callbacks. Edits flow back only through those view model calls.
 */
package com.calraria.liang.zhan.presentation.ui.sale

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.calraria.liang.zhan.presentation.viewmodel.SaleViewModel
import java.math.BigDecimal
import java.time.LocalDate

internal class SaleFormItem(
    private val viewModel: SaleViewModel,
    private val saleDate: State<LocalDate>,
    private val unitPrice: State<String>,
    private val weight: State<String>,
    private val totalPrice: State<BigDecimal?>,
    private val remarks: State<String>,
    private val currentStock: State<BigDecimal?>,
    private val isFormValid: State<Boolean>,
    private val isLoading: State<Boolean>
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Reading each .value inside this composable subscribes the item to all eight states, so a
        // change to any one of them recomposes the whole form.
        AddSaleRecordForm(
            saleDate = saleDate.value,
            unitPrice = unitPrice.value,
            weight = weight.value,
            totalPrice = totalPrice.value,
            remarks = remarks.value,
            currentStock = currentStock.value,
            isFormValid = isFormValid.value,
            isLoading = isLoading.value,
            onSaleDateChange = viewModel::updateSaleDate,
            onUnitPriceChange = viewModel::updateUnitPrice,
            onWeightChange = viewModel::updateWeight,
            onRemarksChange = viewModel::updateRemarks,
            onSaveRecord = viewModel::saveSaleRecord,
            onClearForm = viewModel::clearForm
        )
    }
}
