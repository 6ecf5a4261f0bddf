/*
 * Invoking it stores the captured sale record in the shared recordToDelete state.
 */
package com.calraria.liang.zhan.presentation.ui.sale

import androidx.compose.runtime.MutableState
import com.calraria.liang.zhan.data.model.SaleRecord

internal class DeleteRecordAction(
    private val record: SaleRecord,
    private val recordToDelete: MutableState<SaleRecord?>,
) : () -> Unit {
    override fun invoke() {
        // Overwrites any earlier value.
        recordToDelete.value = record
    }
}
