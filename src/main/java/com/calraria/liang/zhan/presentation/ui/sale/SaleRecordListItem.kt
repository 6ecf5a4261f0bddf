/*
 * Renders the sale record at a given index as a lazy list item, with a delete action tied to the
 * shared recordToDelete state.
 */
package com.calraria.liang.zhan.presentation.ui.sale

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.calraria.liang.zhan.data.model.SaleRecord

internal class SaleRecordListItem(
    private val items: List<SaleRecord>,
    private val recordToDelete: MutableState<SaleRecord?>,
) {
    @Composable
    fun LazyItemScope.Content(
        index: Int,
    ) {
        val record = items[index]
        // Keyed on record, so a new action is built when this index holds a different record.
        val onDelete = remember(record) {
            DeleteRecordAction(
                record = record,
                recordToDelete = recordToDelete,
            )
        }
        SaleRecordItem(
            record = record,
            onDelete = onDelete,
        )
    }
}
