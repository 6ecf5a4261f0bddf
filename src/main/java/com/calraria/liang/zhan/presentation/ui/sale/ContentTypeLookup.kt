/*
 * Maps a list index to a content type by passing items[index] to contentType.
 */
package com.calraria.liang.zhan.presentation.ui.sale

internal class ContentTypeLookup(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
