/*
 * Builds the export list item. It reads the loading flag from State inside the lambda and passes
 * the view model's JSON and CSV export functions to DataExportCard.
 */
package com.calraria.liang.zhan.presentation.ui.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.calraria.liang.zhan.presentation.viewmodel.SettingsViewModel

fun SettingsDataExportItem(
    viewModel: SettingsViewModel,
    isLoading: State<Boolean>
): @Composable LazyItemScope.() -> Unit = {
    val onExportJson = remember(viewModel) { viewModel::exportDataToJson }
    val onExportCsv = remember(viewModel) { viewModel::exportDataToCsv }

    DataExportCard(
        isLoading.value,
        onExportJson,
        onExportCsv
    )
}
