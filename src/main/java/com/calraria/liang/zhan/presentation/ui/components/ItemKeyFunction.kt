package com.calraria.liang.zhan.presentation.ui.components

import com.calraria.liang.zhan.data.model.Contact

/**
 * Compose lambda mapping an item index to the key of that item.
 */
internal class ItemKeyFunction(
    private val key: (Any?) -> Any?,
    private val items: List<Contact>
) : (Int) -> Any? {
    /**
     * Index must lie within items; an out-of-range index throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
