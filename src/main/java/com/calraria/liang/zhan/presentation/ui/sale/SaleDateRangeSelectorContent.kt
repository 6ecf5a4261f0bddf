/*
 * Lays out a padded section for picking a custom sale date range. Two outlined cards show the
 * current start and end dates, and tapping one sets the caller's matching picker flag to true. A
 * full-width button then runs the caller's search. The dates, the formatter and the flags all come
 * from the caller, and nothing here changes a date or resets a flag to false.
 */
package com.calraria.liang.zhan.presentation.ui.sale

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Both MutableState parameters are only ever written to true here, so whatever shows the pickers
 * must read these flags and clear them itself.
 */
@Composable
internal fun ColumnScope.SaleDateRangeSelectorContent(
    showStartDatePicker: MutableState<Boolean>,
    showEndDatePicker: MutableState<Boolean>,
    startDate: LocalDate?,
    endDate: LocalDate?,
    dateFormatter: DateTimeFormatter,
    onSearch: () -> Unit
) {
    Column(
        modifier = Modifier.padding(16.dp)
    ) {
        Text(
            text = "自定义日期范围",
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Medium,
            modifier = Modifier.padding(bottom = 12.dp)
        )

        // Both cards have weight 1f, so they share equally the row width left after the 16dp arrow
        // and two 8dp gaps. For example, a 360dp screen minus 32dp of column padding gives a 328dp
        // row, and each card gets (328 - 16 - 16) / 2 = 148dp.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 开始日期选择
            OutlinedCard(
                onClick = { showStartDatePicker.value = true },
                modifier = Modifier.weight(1f)
            ) {
                // The start date is passed through as is, even when null, so the card's content
                // must handle the unset case.
                SaleDateRangeStartContent(
                    startDate = startDate,
                    dateFormatter = dateFormatter
                )
            }

            // The arrow is decorative: its null contentDescription keeps accessibility services
            // from announcing it.
            Icon(
                imageVector = Icons.Filled.KeyboardArrowRight,
                contentDescription = null,
                modifier = Modifier.size(16.dp)
            )

            // 结束日期选择
            OutlinedCard(
                onClick = { showEndDatePicker.value = true },
                modifier = Modifier.weight(1f)
            ) {
                SaleDateRangeEndContent(
                    endDate = endDate,
                    dateFormatter = dateFormatter
                )
            }
        }

        Spacer(modifier = Modifier.height(12.dp))

        // The button is enabled only when both dates are non-null, so onSearch never fires from
        // here with a missing bound. The order of the two dates is not checked.
        Button(
            onClick = onSearch,
            modifier = Modifier.fillMaxWidth(),
            enabled = startDate != null && endDate != null
        ) {
            SaleScreenButtonLabel()
        }
    }
}
