/*
 * Shows a card for picking the start and end of a sale query range and running the query, and
 * opens a date picker for whichever end is being chosen. The two open flags live here as
 * MutableState objects. They are handed to SaleDateRangeSelectorContent, which can set them, while
 * this function reads them to decide which dialog to compose. Either date may be null and is then
 * shown as a prompt. Picked values, including null, go straight to the caller's callbacks. The
 * file also holds the small label composables for each date and for the query button.
 */
package com.calraria.liang.zhan.presentation.ui.sale

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import com.calraria.liang.zhan.presentation.ui.components.LocalDatePickerDialog

/**
 * Card around [SaleDateRangeSelectorContent]; owns the two picker flags and shows the picker each
 * one opens.
 */
@Composable
internal fun SaleDateRangeSelector(
    startDate: LocalDate?,
    endDate: LocalDate?,
    onStartDateSelected: (LocalDate?) -> Unit,
    onEndDateSelected: (LocalDate?) -> Unit,
    onQuery: () -> Unit
) {
    // Passed down as state objects rather than plain values, so the content can set them to true.
    // Each flag is set back to false only by its dialog's onDismiss.
    val showStartDatePicker = remember { mutableStateOf(false) }
    val showEndDatePicker = remember { mutableStateOf(false) }
    val dateFormatter = remember { DateTimeFormatter.ofPattern("yyyy-MM-dd") }

    Card(modifier = Modifier.fillMaxWidth()) {
        SaleDateRangeSelectorContent(
            showStartDatePicker = showStartDatePicker,
            showEndDatePicker = showEndDatePicker,
            startDate = startDate,
            endDate = endDate,
            dateFormatter = dateFormatter,
            onSearch = onQuery
        )
    }

    // The callback is forwarded unchanged, so a null selection reaches the caller and can clear
    // that end of the range. The sale form, by contrast, drops null.
    if (showStartDatePicker.value) {
        LocalDatePickerDialog(
            initialDate = startDate,
            onDateSelected = onStartDateSelected,
            onDismiss = { showStartDatePicker.value = false }
        )
    }

    if (showEndDatePicker.value) {
        LocalDatePickerDialog(
            initialDate = endDate,
            onDateSelected = onEndDateSelected,
            onDismiss = { showEndDatePicker.value = false }
        )
    }
}

/**
 * Falls back to a choose-date prompt when startDate is null, so an open-ended range still shows a
 * readable card.
 */
@Composable
internal fun SaleDateRangeStartContent(
    startDate: LocalDate?,
    dateFormatter: DateTimeFormatter
) {
    Column(modifier = Modifier.padding(12.dp)) {
        Text(
            text = "开始日期",
            style = MaterialTheme.typography.labelMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        Text(
            text = startDate?.format(dateFormatter) ?: "选择日期",
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

/**
 * Same layout as the start content, with the end label and endDate, and the same prompt when it is
 * null.
 */
@Composable
internal fun SaleDateRangeEndContent(
    endDate: LocalDate?,
    dateFormatter: DateTimeFormatter
) {
    Column(modifier = Modifier.padding(12.dp)) {
        Text(
            text = "结束日期",
            style = MaterialTheme.typography.labelMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        Text(
            text = endDate?.format(dateFormatter) ?: "选择日期",
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

/**
 * Emits an icon, a spacer and a text with no layout of its own, so how they are arranged depends
 * on the scope it is called from. The icon has no content description because the text beside it
 * already names the action.
 */
@Composable
internal fun SaleScreenButtonLabel() {
    Icon(
        imageVector = Icons.Filled.Search,
        contentDescription = null,
        modifier = Modifier.size(18.dp)
    )
    Spacer(modifier = Modifier.width(8.dp))
    Text("查询")
}
