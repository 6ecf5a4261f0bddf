/*
 * Renders the statistics card as a lazy list item from an observed State that may be null. Reading
 * it inside Content makes the card recompose when the statistics change.
 */
package com.calraria.liang.zhan.presentation.ui.sale

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import com.calraria.liang.zhan.presentation.viewmodel.SaleStatistics

internal class SaleStatisticsItem(
    private val queryStatistics: State<SaleStatistics?>,
) {
    @Composable
    fun LazyItemScope.Content() {
        val statistics by queryStatistics
        SaleStatisticsCard(
            statistics = statistics,
        )
    }
}
