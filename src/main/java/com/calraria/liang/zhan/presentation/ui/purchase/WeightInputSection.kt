package com.calraria.liang.zhan.presentation.ui.purchase

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import java.math.BigDecimal

/**
 * Gross and tare weight fields, with the net weight worked out by the view model shown below them.
 */
@Composable
fun WeightInputSection(
    grossWeight: String,
    tareWeight: String,
    netWeight: BigDecimal,
    onGrossWeightChange: (String) -> Unit,
    onTareWeightChange: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            text = "重量信息",
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Medium
        )
        OutlinedTextField(
            value = grossWeight,
            onValueChange = onGrossWeightChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text("毛重 (斤)") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            singleLine = true
        )
        OutlinedTextField(
            value = tareWeight,
            onValueChange = onTareWeightChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text("皮重 (斤)") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            singleLine = true
        )
        Card(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.primaryContainer
            )
        ) {
            WeightInputNetWeightRow(netWeight).invoke(this)
        }
    }
}
