/*
 * Holds an app's version name, version code and package name.
 */
package com.calraria.liang.zhan.presentation.viewmodel

data class AppInfo(
    val versionName: String = "1.0",
    val versionCode: String = "1",
    val packageName: String = ""
)
