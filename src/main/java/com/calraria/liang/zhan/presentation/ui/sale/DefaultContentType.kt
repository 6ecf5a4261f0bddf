package com.calraria.liang.zhan.presentation.ui.sale

// Default content type for list items: every item gets none.
internal object DefaultContentType : (Any?) -> Any? {
    /**
     * Same null for every item, so items are never told apart by type.
     */
    override fun invoke(item: Any?): Any? {
        // One shared type lets any row's composition be reused for any other.
        return null
    }
}
