package com.calraria.liang.zhan.presentation.ui.components

/**
 * Compose lambda providing the default item content type (always null).
 */
internal class DefaultContentType : (Any?) -> Any? {
    /**
     * Ignores the item, so every item gets the same null result.
     */
    override fun invoke(item: Any?): Any? = null
}
