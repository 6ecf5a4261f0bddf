/*
 * Renders a single list entry: it takes the item at the given index, treats it as a PurchaseImage
 * and shows it inside a Card through PurchaseDetailImageContent.
 */
package com.calraria.liang.zhan.presentation.ui.purchase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import com.calraria.liang.zhan.data.model.PurchaseImage

class PurchaseDetailItemsContent(private val items: List<Any>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, and the item there must be a PurchaseImage, or the cast
        // throws.
        val image = items[index] as PurchaseImage
        Card {
            PurchaseDetailImageContent(image)
        }
    }

}
