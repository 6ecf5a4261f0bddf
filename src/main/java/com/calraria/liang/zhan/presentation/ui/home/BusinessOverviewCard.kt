/*
 * Shows the total purchase and sale record counts from HomeStatistics in a card, under a heading,
 * side by side.
 */
package com.calraria.liang.zhan.presentation.ui.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.calraria.liang.zhan.presentation.viewmodel.HomeStatistics

/** 经营概况卡片：回收与出售记录总数。 */
@Composable
fun BusinessOverviewCard(
    statistics: HomeStatistics,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first, then fillMaxWidth.
    Card(modifier = modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp)) {
            // Bottom padding separates the heading from the counts.
            Text(
                text = "经营概况",
                modifier = Modifier.padding(bottom = 8.dp),
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Medium
            )
            Row(modifier = Modifier.fillMaxWidth()) {
                // Equal weights split the row into two halves. Counts show as plain integers,
                // unlike the two-decimal weights on the today card.
                HomeStatItem("回收记录总数", statistics.totalPurchaseCount.toString(), Modifier.weight(1f))
                HomeStatItem("出售记录总数", statistics.totalSaleCount.toString(), Modifier.weight(1f))
            }
        }
    }
}
