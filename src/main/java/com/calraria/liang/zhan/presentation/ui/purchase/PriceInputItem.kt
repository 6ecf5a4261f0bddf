/*
 * Renders the unit and total price fields as one lazy list entry. The unit price stays the raw
 * typed string, while the total arrives as a BigDecimal.
 */
package com.calraria.liang.zhan.presentation.ui.purchase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import com.calraria.liang.zhan.presentation.viewmodel.PurchaseViewModel
import java.math.BigDecimal

class PriceInputItem(
    private val viewModel: PurchaseViewModel,
    private val unitPrice: State<String>,
    private val totalPrice: State<BigDecimal>,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        val currentUnitPrice by unitPrice
        // The total gets no change callback below, so this entry only displays it; only unit price
        // edits reach the view model.
        val currentTotalPrice by totalPrice

        PriceInputSection(
            unitPrice = currentUnitPrice,
            totalPrice = currentTotalPrice,
            onUnitPriceChange = viewModel::updateUnitPrice
        )
    }
}
