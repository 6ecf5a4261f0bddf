/*
 * Renders the business overview card from a shared statistics State, reading its value during
 * composition so the card recomposes whenever that state changes.
 */
package com.calraria.liang.zhan.presentation.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.calraria.liang.zhan.presentation.viewmodel.HomeStatistics

internal class HomeScreenBusinessOverviewItem(
    private val statisticsState: State<HomeStatistics>
) {
    @Composable
    fun invoke(
        itemScope: LazyItemScope
    ) {
        BusinessOverviewCard(statistics = statisticsState.value)
    }
}
