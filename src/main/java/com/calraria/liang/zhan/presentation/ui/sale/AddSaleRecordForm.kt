/*
 * Draws the entry form for one sale: a tappable date card, unit price and weight fields, the
 * total, remarks, and clear and save buttons. It holds no sale data of its own. Every value
 * arrives as a parameter, and every edit leaves through a callback, so the caller parses,
 * validates and computes. The total shown is the caller's totalPrice, and the weight field's error
 * mark comes from the caller's isFormValid. The only local state is whether the date picker dialog
 * is open, and that flag is reset only by the dialog's onDismiss.
 */
package com.calraria.liang.zhan.presentation.ui.sale

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.calraria.liang.zhan.presentation.ui.components.formatAmount
import java.math.BigDecimal
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import com.calraria.liang.zhan.presentation.ui.components.LocalDatePickerDialog

/**
 * unitPrice and weight are raw strings, so partial input such as a trailing decimal point is shown
 * exactly as typed. A null totalPrice is shown as zero, and a null currentStock shows a
 * placeholder instead of an amount.
 */
@Composable
internal fun AddSaleRecordForm(
    saleDate: LocalDate,
    unitPrice: String,
    weight: String,
    totalPrice: BigDecimal?,
    remarks: String,
    currentStock: BigDecimal?,
    isFormValid: Boolean,
    isLoading: Boolean,
    onSaleDateChange: (LocalDate) -> Unit,
    onUnitPriceChange: (String) -> Unit,
    onWeightChange: (String) -> Unit,
    onRemarksChange: (String) -> Unit,
    onSaveRecord: () -> Unit,
    onClearForm: () -> Unit
) {
    // Opened by the date card's click and closed only through the dialog's onDismiss. Choosing a
    // date does not reset it here.
    var showDatePicker by remember { mutableStateOf(false) }
    // Remembered so the formatter is not rebuilt on every recomposition. The pattern gives a
    // four-digit year and two-digit month and day, zero-padded.
    val dateFormatter = remember { DateTimeFormatter.ofPattern("yyyy-MM-dd") }

    Card(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(
                text = "添加出售记录",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Medium
            )

            // 出售日期
            OutlinedCard(
                onClick = { showDatePicker = true },
                modifier = Modifier.fillMaxWidth()
            ) {
                Column(modifier = Modifier.padding(12.dp)) {
                    Text(
                        text = "出售日期",
                        style = MaterialTheme.typography.labelMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    // Shows the saleDate parameter, so the card changes only after the caller
                    // applies onSaleDateChange and passes the new date back.
                    Text(
                        text = saleDate.format(dateFormatter),
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
            }

            // Each keystroke goes to the caller unfiltered. The decimal keyboard is only a hint,
            // so the text can still hold characters that are not digits. This field never shows an
            // error itself.
            OutlinedTextField(
                value = unitPrice,
                onValueChange = onUnitPriceChange,
                label = { Text("单价 (元/斤)") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )

            // Filled-in values the view model finds invalid (most often a weight past the stock)
            // mark the weight field.
            OutlinedTextField(
                value = weight,
                onValueChange = onWeightChange,
                label = { Text("重量 (斤)") },
                isError = unitPrice.isNotBlank() && weight.isNotBlank() && !isFormValid,
                supportingText = {
                    Text(
                        text = if (currentStock != null) "可售库存：${formatAmount(currentStock)} 斤" else "可售库存：--"
                    )
                },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )

            // Falls back to zero whenever the caller has no total, for example while price or
            // weight cannot yet be parsed.
            Text(
                text = "总价：¥${formatAmount(totalPrice ?: BigDecimal.ZERO)}",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.primary
            )

            // No singleLine and no keyboard type, so remarks may span lines and hold any text.
            OutlinedTextField(
                value = remarks,
                onValueChange = onRemarksChange,
                label = { Text("备注") },
                modifier = Modifier.fillMaxWidth()
            )

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Only forwards the click. Resetting the fields is up to the caller, who passes
                // the emptied values back in.
                OutlinedButton(
                    onClick = onClearForm,
                    modifier = Modifier.weight(1f)
                ) {
                    Text("清空")
                }
                // Only disabled while saving: an invalid form is refused by the view model with
                // its message.
                Button(
                    onClick = onSaveRecord,
                    modifier = Modifier.weight(1f),
                    enabled = !isLoading
                ) {
                    // While saving, a 16dp spinner and an 8dp gap come before the label, and the
                    // label switches to the saving text.
                    if (isLoading) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(16.dp),
                            strokeWidth = 2.dp
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                    }
                    Text(if (isLoading) "保存中..." else "保存")
                }
            }
        }
    }

    // Composed outside the Card, so the dialog is not laid out inside the column. A null selection
    // is dropped, keeping the current saleDate, because a sale always needs a date.
    if (showDatePicker) {
        LocalDatePickerDialog(
            initialDate = saleDate,
            onDateSelected = { date -> date?.let(onSaleDateChange) },
            onDismiss = { showDatePicker = false }
        )
    }
}
