/*
 * Holds two composable lambdas that each draw one styled text line as item content inside a lazy
 * list. Both live as values in a single object, so every caller reuses the same lambda instances.
 */
package com.calraria.liang.zhan.presentation.ui.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// Shared list items of the home screen: the page title and the quick-actions header.
object `ComposableSingletons$HomeScreenKt` {

    /**
     * Bold headline-medium text with 8 dp of space only below it, which separates the title from
     * the item that follows.
     */
    internal val pageTitle: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "\u7cae\u7ad9\u56de\u6536\u7ba1\u7406",
            modifier = Modifier.padding(bottom = 8.dp),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.headlineMedium
        )
    }

    /**
     * Medium-weight title-medium text with 8 dp above and below, giving the header space on both
     * sides.
     */
    internal val quickActionsHeader: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "\u5feb\u6377\u64cd\u4f5c",
            modifier = Modifier.padding(vertical = 8.dp),
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.titleMedium
        )
    }
}
