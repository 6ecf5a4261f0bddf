/*
 * Wraps AppInfoCard in a LazyItemScope lambda so the settings list can show the app info as one
 * item.
 */
package com.calraria.liang.zhan.presentation.ui.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calraria.liang.zhan.presentation.viewmodel.AppInfo

fun SettingsAppInfoItem(
    appInfo: AppInfo
): @Composable LazyItemScope.() -> Unit = {
    AppInfoCard(appInfo)
}
