/*
 * Wraps a clear-form action as a callable object. Invoking it inside a lazy list item draws a
 * full-width outlined button, and a click calls clearForm on the held PurchaseViewModel.
 */
package com.calraria.liang.zhan.presentation.ui.purchase

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.calraria.liang.zhan.presentation.viewmodel.PurchaseViewModel

// Full-width outlined button in the purchase list that clears the form
internal class PurchaseScreenItemClearFormButton(private val viewModel: PurchaseViewModel) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The click lambda is remembered with viewModel as its key. Recomposition then reuses the
        // same lambda, and a new one is built only when a different view model is passed.
        OutlinedButton(
            onClick = remember(viewModel) { { viewModel.clearForm() } },
            modifier = Modifier.fillMaxWidth()
        ) { Text("清空表单") }
    }
}
