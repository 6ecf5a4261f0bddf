/*
 * Renders the sale query buttons as one lazy-list item, wiring each button to the view model's
 * today, this-week, this-month or clear-query method.
 */
package com.calraria.liang.zhan.presentation.ui.sale

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calraria.liang.zhan.presentation.viewmodel.SaleViewModel

internal class SaleQueryItem(private val viewModel: SaleViewModel) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        SaleQueryButtons(
            onTodayQuery = { viewModel.setTodayQuery() },
            onThisWeekQuery = { viewModel.setThisWeekQuery() },
            onThisMonthQuery = { viewModel.setThisMonthQuery() },
            onClearQuery = { viewModel.clearQuery() }
        )
    }
}
