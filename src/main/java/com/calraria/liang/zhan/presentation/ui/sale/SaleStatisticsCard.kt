/*
 * Shows a snapshot of sale statistics as a card with a title and two rows of two cells: record
 * count and total weight, then total amount and average unit price. Null input is swapped for a
 * default SaleStatistics, so the same four cells always appear. Every cell comes from the private
 * helper below, which puts a small muted label above a bold value. Units and the currency sign are
 * written as literal text around the numbers. Only the count is used as it is; the three amounts
 * go through formatAmount.
 */
package com.calraria.liang.zhan.presentation.ui.sale

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.calraria.liang.zhan.presentation.ui.components.formatAmount
import com.calraria.liang.zhan.presentation.viewmodel.SaleStatistics

@Composable
internal fun SaleStatisticsCard(
    statistics: SaleStatistics?
) {
    // No statistics yet reads the same as an empty selection.
    val stats = statistics ?: SaleStatistics()
    // fillMaxWidth on the card, plus SpaceBetween in each row, pushes each pair of cells to
    // opposite edges.
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                text = "出售统计",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.padding(bottom = 12.dp)
            )
            // First row: "记录数" is a count, so it takes the count unit "笔", while the weight gets
            // "斤".
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // totalRecords is interpolated as it is, so it is not formatted the way the
                // amounts are.
                SaleStatisticValue(label = "记录数", value = "${stats.totalRecords} 笔")
                SaleStatisticValue(label = "总重量", value = "${formatAmount(stats.totalWeight)} 斤")
            }
            // The 8dp top padding is the only spacing between the two rows.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Both money values take a leading "¥"; the average unit price also ends in "/斤",
                // so it reads as a price per 斤.
                SaleStatisticValue(label = "总金额", value = "¥${formatAmount(stats.totalPrice)}")
                SaleStatisticValue(label = "平均单价", value = "¥${formatAmount(stats.averageUnitPrice)}/斤")
            }
        }
    }
}

/**
 * Stacks the label above the value and centers both horizontally within the cell's own width.
 */
@Composable
private fun SaleStatisticValue(label: String, value: String) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = label,
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        Text(
            text = value,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold
        )
    }
}
