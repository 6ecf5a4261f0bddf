/*
 * Turns an item-based content-type function into an index-based one over the given contacts.
 */
package com.calraria.liang.zhan.presentation.ui.components

import com.calraria.liang.zhan.data.model.Contact

/**
 * Compose lambda for item contentType.
 */
internal class ItemContentTypeFunction(
    private val contentType: (Any?) -> Any?,
    private val items: List<Contact>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The index must be valid for items.
        return contentType(items[index])
    }
}
