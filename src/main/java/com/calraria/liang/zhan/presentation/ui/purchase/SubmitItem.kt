/*
 * Renders the form's save button as one lazy list entry. It combines the validity and loading
 * states to decide whether the button can be pressed and what it displays.
 */
package com.calraria.liang.zhan.presentation.ui.purchase

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.calraria.liang.zhan.presentation.viewmodel.PurchaseViewModel

class SubmitItem(
    private val viewModel: PurchaseViewModel,
    private val isFormValid: State<Boolean>,
    private val isLoading: State<Boolean>,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        val isValid by isFormValid
        val loading by isLoading
        // The button is clickable only when the form is valid and loading is false. For example,
        // valid but loading gives false, so the button stays disabled until loading clears.
        val enabled = isValid && !loading
        Button(
            onClick = { viewModel.savePurchaseRecord() },
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled
        ) {
            // While loading, a 16dp spinner with a 2dp stroke and an 8dp gap come before the label
            // inside the button's content row.
            if (loading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                    strokeWidth = 2.dp
                )
                Spacer(modifier = Modifier.width(8.dp))
            }
            Text(if (loading) "保存中..." else "保存回收记录")
        }
    }
}
