/*
 * Maps a list index to the content type computed from that index's item.
 */
package com.calraria.liang.zhan.presentation.ui.purchase

class PurchaseDetailItemsContentType(private val contentType: (Any) -> Any?, private val items: List<Any>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
