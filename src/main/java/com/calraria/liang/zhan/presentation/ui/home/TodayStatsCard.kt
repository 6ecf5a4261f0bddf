/*
 * Shows today's purchase and sale figures on a card in the primary container color. A header row
 * holds a refresh button, followed by one row of count, weight and price for purchases and one for
 * sales. Counts print as integers, while weights and prices go through formatAmount. HomeStatItem,
 * also used by BusinessOverviewCard, draws each figure as a bold value over a small label.
 */
package com.calraria.liang.zhan.presentation.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.calraria.liang.zhan.presentation.ui.components.formatAmount
import com.calraria.liang.zhan.presentation.viewmodel.HomeStatistics

/** 今日统计卡片：今日回收与出售的笔数、重量、金额，右上角刷新。 */
@Composable
fun TodayStatsCard(
    statistics: HomeStatistics,
    isLoading: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.primaryContainer
        )
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            // SpaceBetween puts the title at the left edge and the refresh button at the right.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "今日统计",
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Medium
                )
                // The button is disabled while loading, so onRefresh cannot fire again until
                // loading ends. TodayStatsCardIndicator chooses its content from isLoading.
                IconButton(onClick = onRefresh, enabled = !isLoading) {
                    TodayStatsCardIndicator(isLoading).invoke()
                }
            }
            // Each row gives its three items weight 1f, so each takes a third of the width.
            Row(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
                HomeStatItem("回收笔数", statistics.todayPurchaseCount.toString(), Modifier.weight(1f))
                // formatAmount rounds half up to two decimals, e.g. 3.456 shows as 3.46, and so
                // does 3.455.
                HomeStatItem("回收重量(斤)", formatAmount(statistics.todayPurchaseWeight), Modifier.weight(1f))
                HomeStatItem("回收金额(元)", formatAmount(statistics.todayPurchasePrice), Modifier.weight(1f))
            }
            Row(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
                HomeStatItem("出售笔数", statistics.todaySaleCount.toString(), Modifier.weight(1f))
                HomeStatItem("出售重量(斤)", formatAmount(statistics.todaySaleWeight), Modifier.weight(1f))
                HomeStatItem("出售金额(元)", formatAmount(statistics.todaySalePrice), Modifier.weight(1f))
            }
        }
    }
}

/** 一项统计：数值在上，名称在下；合并语义，读屏时名称与数值一起读出。 */
@Composable
internal fun HomeStatItem(label: String, value: String, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.semantics(mergeDescendants = true) {},
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = value,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold
        )
        Text(text = label, style = MaterialTheme.typography.bodySmall)
    }
}
