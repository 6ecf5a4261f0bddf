/*
 * Renders the custom date-range selector as a lazy list item. It reads the start and end dates
 * from observed State and routes date picks and the query action to the view model. Reading the
 * State inside Content makes this item recompose when either date changes.
 */
package com.calraria.liang.zhan.presentation.ui.sale

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import com.calraria.liang.zhan.presentation.viewmodel.SaleViewModel
import java.time.LocalDate

internal class SaleDateRangeItem(
    private val viewModel: SaleViewModel,
    private val customStartDate: State<LocalDate?>,
    private val customEndDate: State<LocalDate?>,
) {
    @Composable
    fun LazyItemScope.Content() {
        val startDate by customStartDate
        val endDate by customEndDate
        // Keyed on viewModel, so the callbacks stay the same objects across recompositions unless
        // the view model changes.
        val onStartDateSelected = remember(viewModel) {
            CustomStartDateSetter(viewModel)
        }
        val onEndDateSelected = remember(viewModel) {
            CustomEndDateSetter(viewModel)
        }
        val onQuery = remember(viewModel) {
            {
                viewModel.performCustomQuery()
            }
        }

        SaleDateRangeSelector(
            startDate = startDate,
            endDate = endDate,
            onStartDateSelected = onStartDateSelected,
            onEndDateSelected = onEndDateSelected,
            onQuery = onQuery,
        )
    }
}
