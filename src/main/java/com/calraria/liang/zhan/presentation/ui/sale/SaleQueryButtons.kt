/*
 * Shows a card of four quick-range buttons: today, this week, this month and all. Each button only
 * invokes its callback. Working out the date range, and what clearing the query means, is left
 * entirely to the caller.
 */
package com.calraria.liang.zhan.presentation.ui.sale

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Every button gets weight 1f, so the four split the row width evenly after the three 8dp gaps.
 */
@Composable
internal fun SaleQueryButtons(
    onTodayQuery: () -> Unit,
    onThisWeekQuery: () -> Unit,
    onThisMonthQuery: () -> Unit,
    onClearQuery: () -> Unit
) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                text = "快速查询",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.padding(bottom = 12.dp)
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Horizontal padding is cut to 4dp, smaller than the default button padding, so
                // each label fits inside a button that is only a quarter of the row wide.
                val buttonPadding = PaddingValues(horizontal = 4.dp)
                OutlinedButton(onClick = onTodayQuery, modifier = Modifier.weight(1f), contentPadding = buttonPadding) {
                    Text("今天")
                }
                OutlinedButton(onClick = onThisWeekQuery, modifier = Modifier.weight(1f), contentPadding = buttonPadding) {
                    Text("本周")
                }
                OutlinedButton(onClick = onThisMonthQuery, modifier = Modifier.weight(1f), contentPadding = buttonPadding) {
                    Text("本月")
                }
                // The fourth button, labelled as showing everything, is wired to onClearQuery
                // rather than to a range query.
                OutlinedButton(onClick = onClearQuery, modifier = Modifier.weight(1f), contentPadding = buttonPadding) {
                    Text("全部")
                }
            }
        }
    }
}
