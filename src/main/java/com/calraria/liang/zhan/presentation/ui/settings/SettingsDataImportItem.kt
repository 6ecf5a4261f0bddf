/*
 * Builds the import list item. It shows the loading flag read from State and opens a file picker
 * through the launcher that is passed in.
 */
package com.calraria.liang.zhan.presentation.ui.settings

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

fun SettingsDataImportItem(
    isLoading: State<Boolean>,
    filePickerLauncher: ManagedActivityResultLauncher<String, Uri?>
): @Composable LazyItemScope.() -> Unit = {
    val onImport = remember(filePickerLauncher) {
        { filePickerLauncher.launch("application/json") }
    }

    DataImportCard(
        isLoading.value,
        onImport
    )
}
