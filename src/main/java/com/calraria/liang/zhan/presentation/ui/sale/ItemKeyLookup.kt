/*
 * Maps an index to key(items[index]); an out-of-range index throws.
 */
package com.calraria.liang.zhan.presentation.ui.sale

internal class ItemKeyLookup(
    private val key: (item: Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
