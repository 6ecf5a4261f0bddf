/*
 * Draws the sale screen's header as one lazy-list item. A bold title sits at the start and a 48dp
 * floating action button sits at the end, spread apart by SpaceBetween. The button flips the
 * shared add-form flag. Its icon reads that same flag, so each tap switches the icon between add
 * and close.
 */
package com.calraria.liang.zhan.presentation.ui.sale

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.SaleScreenHeader(showAddForm: MutableState<Boolean>) {
    // 页面标题和添加按钮
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "出售管理",
            style = MaterialTheme.typography.headlineMedium,
            fontWeight = FontWeight.Bold
        )

        // The button reads and writes the same MutableState that the icon observes, so a single
        // tap both toggles the form flag and recomposes the icon.
        FloatingActionButton(
            onClick = {
                showAddForm.value = !showAddForm.value
            },
            modifier = Modifier.size(48.dp)
        ) {
            SaleScreenFabIcon(showAddForm)
        }
    }
}
