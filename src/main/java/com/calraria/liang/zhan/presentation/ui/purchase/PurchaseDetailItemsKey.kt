/*
 * Maps a list index to the key computed from that index's item.
 */
package com.calraria.liang.zhan.presentation.ui.purchase

class PurchaseDetailItemsKey(private val key: (Any) -> Any, private val items: List<Any>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
