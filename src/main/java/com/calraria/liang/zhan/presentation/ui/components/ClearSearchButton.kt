/*
 * Function object that draws a clear button as the search field's trailing icon, and only while
 * the search query is non-empty. A tap empties the query through the view model and then hides the
 * software keyboard. When the query is empty, nothing is drawn.
 */
package com.calraria.liang.zhan.presentation.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.SoftwareKeyboardController

import com.calraria.liang.zhan.presentation.viewmodel.ContactViewModel

/**
 * Compose lambda for the clear search button trailing icon.
 */
internal class ClearSearchButton(
    private val viewModel: ContactViewModel,
    private val keyboardController: SoftwareKeyboardController?,
    private val searchQuery: State<String>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Reading the State here makes this composable recompose when the query changes, so the
        // button appears and disappears with the text.
        if (searchQuery.value.isNotEmpty()) {
            // The click lambda is remembered with viewModel and keyboardController as keys, so
            // recompositions reuse one instance until either key changes.
            val onClick = remember(viewModel, keyboardController) {
                {
                    viewModel.updateSearchQuery("")
                    // With no keyboard controller, the tap only clears the query.
                    keyboardController?.hide()
                    Unit
                }
            }
            IconButton(
                onClick = onClick
            ) {
                Icon(
                    imageVector = Icons.Filled.Clear,
                    contentDescription = "Clear search"
                )
            }
        }
    }
}
