/*
 * Draws one sale record as a card. A text column shows the date, a weight and unit-price line, the
 * total amount in bold, and the remarks only when they are not blank. A delete icon sits on the
 * right. All amounts go through formatAmount. The delete icon only calls onDelete, so any
 * confirmation is the caller's job.
 */
package com.calraria.liang.zhan.presentation.ui.sale

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.calraria.liang.zhan.data.model.SaleRecord
import com.calraria.liang.zhan.presentation.ui.components.formatAmount
import java.time.format.DateTimeFormatter

/**
 * The amount line shows record.totalPrice as stored. It is not recomputed from weight times unit
 * price, so it matches whatever the record holds.
 */
@Composable
internal fun SaleRecordItem(
    record: SaleRecord,
    onDelete: () -> Unit
) {
    // Remembered per item, so scrolling rows do not rebuild the formatter on each recomposition.
    val dateFormatter = remember { DateTimeFormatter.ofPattern("yyyy-MM-dd") }
    Card(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f gives the text column all the width the icon button does not take, so long
            // remarks wrap instead of pushing the delete icon off the card.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = record.saleDate.format(dateFormatter),
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Medium
                )
                Text(
                    text = "重量：${formatAmount(record.weight)} 斤  单价：¥${formatAmount(record.unitPrice)}/斤",
                    style = MaterialTheme.typography.bodyMedium
                )
                Text(
                    text = "金额：¥${formatAmount(record.totalPrice)}",
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.primary
                )
                // isNotBlank also skips remarks made only of whitespace, so rows without remarks
                // are one line shorter.
                if (record.remarks.isNotBlank()) {
                    Text(
                        text = "备注：${record.remarks}",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
            // Tinted with the error color, and given a spoken description because, unlike the
            // search label, it has no text beside it.
            IconButton(onClick = onDelete) {
                Icon(
                    imageVector = Icons.Filled.Delete,
                    contentDescription = "删除",
                    tint = MaterialTheme.colorScheme.error
                )
            }
        }
    }
}
