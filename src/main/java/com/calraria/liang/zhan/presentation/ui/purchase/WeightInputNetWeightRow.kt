/*
 * Shows a fixed net weight as one padded row inside a column-based card, with the label at the
 * start and the value at the end. The BigDecimal is set at construction, so showing a changed
 * weight needs a new instance.
 */
package com.calraria.liang.zhan.presentation.ui.purchase

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import java.math.BigDecimal

// Card content showing the label and the net weight value side by side
internal class WeightInputNetWeightRow(private val netWeight: BigDecimal) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // SpaceBetween pushes the two texts to opposite ends of the full-width row.
        // CenterVertically keeps the smaller label centred against the taller headline value.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "净重 (斤)",
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onPrimaryContainer
            )
            // BigDecimal.toString keeps the scale, so 12.50 shows as 12.50, not 12.5. A value
            // built with a negative scale can show in exponent form, such as 1E+3.
            Text(
                text = netWeight.toString(),
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.onPrimaryContainer
            )
        }
    }
}
