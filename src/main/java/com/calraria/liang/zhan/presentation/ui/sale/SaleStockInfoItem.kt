/*
 * Renders the current-stock card as one lazy-list item from the stock state's value, which may be
 * null, and wires its refresh action to the view model's loadCurrentStock.
 */
package com.calraria.liang.zhan.presentation.ui.sale

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.calraria.liang.zhan.presentation.viewmodel.SaleViewModel
import java.math.BigDecimal

internal class SaleStockInfoItem(
    private val viewModel: SaleViewModel,
    private val currentStock: State<BigDecimal?>
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        StockInfoCard(
            currentStock = currentStock.value,
            onRefreshStock = { viewModel.loadCurrentStock() }
        )
    }
}
