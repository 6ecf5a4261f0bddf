/*
 * Renders gross, tare and net weight as one lazy list entry. Gross and tare are raw typed strings
 * sent back to the view model on each change, while net arrives as a BigDecimal.
 */
package com.calraria.liang.zhan.presentation.ui.purchase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import com.calraria.liang.zhan.presentation.viewmodel.PurchaseViewModel
import java.math.BigDecimal

class WeightInputItem(
    private val viewModel: PurchaseViewModel,
    private val grossWeight: State<String>,
    private val tareWeight: State<String>,
    private val netWeight: State<BigDecimal>,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Each delegated read subscribes this entry, so a change in any of the three states
        // recomposes it.
        val currentGrossWeight by grossWeight
        val currentTareWeight by tareWeight
        val currentNetWeight by netWeight

        // No callback is passed for net weight, so this entry displays it but cannot edit it.
        WeightInputSection(
            grossWeight = currentGrossWeight,
            tareWeight = currentTareWeight,
            netWeight = currentNetWeight,
            onGrossWeightChange = viewModel::updateGrossWeight,
            onTareWeightChange = viewModel::updateTareWeight
        )
    }
}
