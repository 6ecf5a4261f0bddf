/*
 * Shows a full-width remarks text field bound to observed state and forwards each edit to the view
 * model.
 */
package com.calraria.liang.zhan.presentation.ui.purchase

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.calraria.liang.zhan.presentation.viewmodel.PurchaseViewModel

class RemarksItem(
    private val viewModel: PurchaseViewModel,
    private val remarks: State<String>,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        val currentRemarks by remarks
        // The field shows only currentRemarks, not raw keystrokes, so typed text appears only when
        // the remarks state changes in response. Its height grows from three up to five lines.
        OutlinedTextField(
            value = currentRemarks,
            onValueChange = viewModel::updateRemarks,
            modifier = Modifier.fillMaxWidth(),
            label = { Text("备注") },
            maxLines = 5,
            minLines = 3
        )
    }
}
