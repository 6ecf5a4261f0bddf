/*
 * Wraps the Material 3 DatePickerDialog so callers work with LocalDate while the picker works with
 * epoch milliseconds. The initial date becomes UTC-midnight millis. Confirming turns the selection
 * back into a UTC date, calls onDateSelected and then onDismiss. Cancelling or dismissing only
 * calls onDismiss.
 */
package com.calraria.liang.zhan.presentation.ui.components

import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

/**
 * Date picker dialog; confirming passes the selected date, or null when none is selected.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun LocalDatePickerDialog(
    initialDate: LocalDate?,
    onDateSelected: (LocalDate?) -> Unit,
    onDismiss: () -> Unit
) {
    // The picker works in UTC milliseconds at the start of the day.
    val datePickerState = rememberDatePickerState(
        initialSelectedDateMillis = initialDate?.atStartOfDay(ZoneOffset.UTC)?.toInstant()?.toEpochMilli()
    )
    // onDismissRequest fires for back presses and taps outside the dialog, and neither selects
    // anything.
    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = {
                    onDateSelected(
                        datePickerState.selectedDateMillis?.let {
                            // Reading the millis in UTC, the zone they were made in, keeps the day
                            // unchanged. Reading them in the device zone could shift the date back
                            // by one in zones west of UTC.
                            Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate()
                        }
                    )
                    onDismiss()
                }
            ) {
                Text("确定")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text("取消")
            }
        }
    ) {
        DatePicker(state = datePickerState)
    }
}
