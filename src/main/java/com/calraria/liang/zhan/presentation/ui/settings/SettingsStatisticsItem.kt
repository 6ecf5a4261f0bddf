/*
 * Builds the statistics list item. Because dataStatistics.value is read inside the lambda, the
 * card updates when that State changes.
 */
package com.calraria.liang.zhan.presentation.ui.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.calraria.liang.zhan.data.repository.DataStatistics

fun SettingsStatisticsItem(
    dataStatistics: State<DataStatistics>
): @Composable LazyItemScope.() -> Unit = {
    DataStatisticsCard(dataStatistics.value)
}
