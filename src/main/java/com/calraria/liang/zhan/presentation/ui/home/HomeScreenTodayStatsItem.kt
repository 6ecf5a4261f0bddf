/*
 * Shows the today's statistics card, feeding it the current statistics and loading flag from two
 * State holders and wiring its refresh action back to the view model.
 */
package com.calraria.liang.zhan.presentation.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.calraria.liang.zhan.presentation.viewmodel.HomeStatistics
import com.calraria.liang.zhan.presentation.viewmodel.HomeViewModel

/** 首页：今日统计卡片。 */
internal class HomeScreenTodayStatsItem(
    private val viewModel: HomeViewModel,
    private val statisticsState: State<HomeStatistics>,
    private val isLoadingState: State<Boolean>
) {
    @Composable
    fun invoke(
        itemScope: LazyItemScope
    ) {
        // Both State values are read here, so a change to either one recomposes the card;
        // onRefresh only forwards to loadStatistics.
        TodayStatsCard(
            statistics = statisticsState.value,
            isLoading = isLoadingState.value,
            onRefresh = { viewModel.loadStatistics() }
        )
    }
}
