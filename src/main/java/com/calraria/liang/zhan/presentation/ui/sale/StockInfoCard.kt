/*
 * Shows the current stock in a primary-container card, with a refresh button at the other end of
 * the row. The card holds no state of its own. It shows whatever currentStock the caller passes
 * in, and the button only calls onRefreshStock. The number changes on screen only when the caller
 * recomposes the card with a new value.
 */
package com.calraria.liang.zhan.presentation.ui.sale

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.calraria.liang.zhan.presentation.ui.components.formatAmount
import java.math.BigDecimal

@Composable
internal fun StockInfoCard(
    currentStock: BigDecimal?,
    onRefreshStock: () -> Unit
) {
    // The containerColor is primaryContainer, and every text and the icon use onPrimaryContainer,
    // so the content keeps its contrast against that background.
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer)
    ) {
        // SpaceBetween keeps the label column at the start and the refresh button at the end.
        // CenterVertically lines the button up with the two-line text.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                Text(
                    text = "当前库存",
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.onPrimaryContainer
                )
                // Null means the stock is not known, and it shows "--". A known value, zero
                // included, is formatted and followed by "斤", so an unknown stock never looks like
                // an empty stock.
                Text(
                    text = if (currentStock != null) "${formatAmount(currentStock)} 斤" else "--",
                    style = MaterialTheme.typography.headlineSmall,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.onPrimaryContainer
                )
            }
            // Clicking passes straight to the callback. Whatever refreshing the stock involves is
            // left to the caller.
            IconButton(onClick = onRefreshStock) {
                // The contentDescription gives the icon-only button a spoken label for
                // accessibility services.
                Icon(
                    imageVector = Icons.Filled.Refresh,
                    contentDescription = "刷新库存",
                    tint = MaterialTheme.colorScheme.onPrimaryContainer
                )
            }
        }
    }
}
