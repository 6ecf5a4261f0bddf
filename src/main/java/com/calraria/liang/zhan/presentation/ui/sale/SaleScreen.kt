/*
 * Builds the sale screen as one lazy list: a header, stock info, an optional add form, quick and
 * custom-range query controls, statistics, and then one row per sale record. Everything is driven
 * by SaleViewModel's state flows. Most flows are collected as State objects and handed to item
 * wrapper classes. queryResults, errorMessage and saveSuccess are unwrapped here because the
 * screen itself reacts to them. Error and save-success notices are each shown as a toast and then
 * cleared on the view model. Deleting a record goes through a confirmation dialog driven by
 * recordToDelete.
 */
package com.calraria.liang.zhan.presentation.ui.sale

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.calraria.liang.zhan.data.model.SaleRecord
import com.calraria.liang.zhan.presentation.viewmodel.SaleViewModel

/**
 * The unchecked cast being silenced is the key lookup's cast to an Int-to-Any function in the
 * records block below.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun SaleScreen(navController: NavHostController) {
    // hiltViewModel scopes the instance to the current navigation entry, so the form and query
    // state survive recomposition and configuration changes while the screen stays on the back
    // stack.
    val viewModel: SaleViewModel = hiltViewModel()
    val context = LocalContext.current

    // State objects (not values) go to the item classes, which read them in composition.
    val saleDate = viewModel.saleDate.collectAsState()
    val unitPrice = viewModel.unitPrice.collectAsState()
    val weight = viewModel.weight.collectAsState()
    val totalPrice = viewModel.totalPrice.collectAsState()
    val remarks = viewModel.remarks.collectAsState()
    val currentStock = viewModel.currentStock.collectAsState()
    val isFormValid = viewModel.isFormValid.collectAsState()
    val isLoading = viewModel.isLoading.collectAsState()
    val customStartDate = viewModel.customStartDate.collectAsState()
    val customEndDate = viewModel.customEndDate.collectAsState()
    val queryStatistics = viewModel.queryStatistics.collectAsState()
    // Read by value because the list count, the keys and the two effects below depend directly on
    // the current values.
    val queryResults by viewModel.queryResults.collectAsState()
    val errorMessage by viewModel.errorMessage.collectAsState()
    val saveSuccess by viewModel.saveSuccess.collectAsState()

    // Read by the list to decide whether the form item exists at all. The state object itself goes
    // to the header so it can toggle it.
    val showAddForm = remember { mutableStateOf(false) }
    // A non-null value means the delete dialog is showing for that record. Confirm deletes it and
    // then clears the value, while cancel and outside taps only clear it.
    val recordToDelete = remember { mutableStateOf<SaleRecord?>(null) }

    // 显示错误信息
    LaunchedEffect(errorMessage) {
        // The effect restarts only when errorMessage changes. Calling clearError after the toast
        // lets the next message, even one identical to the last, change the key again.
        errorMessage?.let { message ->
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            viewModel.clearError()
        }
    }

    // 显示保存成功
    LaunchedEffect(saveSuccess) {
        // Same pattern as errors: show the toast, then clearSaveSuccess, so the next successful
        // save turns the flag true again and retriggers the effect.
        if (saveSuccess) {
            Toast.makeText(context, "出售记录保存成功", Toast.LENGTH_SHORT).show()
            viewModel.clearSaveSuccess()
        }
    }

    val records = queryResults
    // Recreated only when the results list instance changes. It receives recordToDelete, the same
    // state the dialog below reads.
    val recordListItem = remember(records) { SaleRecordListItem(records, recordToDelete) }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // The header gets the showAddForm state object rather than its value, so it can flip the
        // flag.
        item { SaleScreenHeader(showAddForm) }

        item { SaleStockInfoItem(viewModel, currentStock).invoke(this) }

        // The form item is added only while showAddForm is true. Its field values live in the view
        // model, so hiding and reopening the form keeps what was typed.
        if (showAddForm.value) {
            item {
                SaleFormItem(
                    viewModel = viewModel,
                    saleDate = saleDate,
                    unitPrice = unitPrice,
                    weight = weight,
                    totalPrice = totalPrice,
                    remarks = remarks,
                    currentStock = currentStock,
                    isFormValid = isFormValid,
                    isLoading = isLoading
                ).invoke(this)
            }
        }

        item { SaleQueryItem(viewModel).invoke(this) }

        item { with(SaleDateRangeItem(viewModel, customStartDate, customEndDate)) { Content() } }

        item { with(SaleStatisticsItem(queryStatistics)) { Content() } }

        // Rows are keyed by record id, so per-row state follows its record when results are
        // inserted or removed. The lazy list requires each key to be unique, so duplicate ids in
        // queryResults would fail at layout.
        items(
            count = records.size,
            key = ItemKeyLookup(key = { (it as SaleRecord).id }, items = records) as (Int) -> Any,
            contentType = ContentTypeLookup(contentType = DefaultContentType, items = records)
        ) { index ->
            with(recordListItem) { Content(index) }
        }
    }

    // 删除确认
    recordToDelete.value?.let { record ->
        AlertDialog(
            onDismissRequest = { recordToDelete.value = null },
            title = { Text("确认删除") },
            text = { Text("确定要删除这条出售记录吗？") },
            confirmButton = {
                TextButton(
                    onClick = {
                        viewModel.deleteSaleRecord(record)
                        recordToDelete.value = null
                    }
                ) {
                    Text("删除")
                }
            },
            dismissButton = {
                TextButton(onClick = { recordToDelete.value = null }) {
                    // Cancel leaves the record untouched and just closes the dialog.
                    Text("取消")
                }
            }
        )
    }
}
