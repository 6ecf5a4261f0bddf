/*
 * Builds the contents of the import button: a plus icon and a label. While loading, a 16dp
 * progress spinner and a spacer are placed in front of them.
 */
package com.calraria.liang.zhan.presentation.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * This function is not composable itself. It returns a RowScope lambda that captures isLoading, so
 * the caller must build it again when the flag changes to update the spinner and label.
 */
fun DataImportCardButtonContent(
    isLoading: Boolean
): @Composable RowScope.() -> Unit = {
    if (isLoading) {
        CircularProgressIndicator(
            modifier = Modifier.size(16.dp),
            strokeWidth = 2.dp
        )
        Spacer(modifier = Modifier.width(8.dp))
    }
    Icon(imageVector = Icons.Default.Add, contentDescription = null)
    Spacer(modifier = Modifier.width(8.dp))
    Text(text = if (isLoading) "导入中..." else "选择文件导入")
}
