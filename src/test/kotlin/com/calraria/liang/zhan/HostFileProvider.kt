package com.calraria.liang.zhan

import androidx.core.content.FileProvider

/**
 * Robolectric gives every test a new data folder, while FileProvider caches the folders it
 * resolved for the life of the process (one data folder on a device): tests that hand out
 * FileProvider URIs clear that cache first.
 */
fun clearFileProviderCache() {
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
}
