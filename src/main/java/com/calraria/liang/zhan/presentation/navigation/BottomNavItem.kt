package com.calraria.liang.zhan.presentation.navigation

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * 底部导航项数据类
 */
data class BottomNavItem(
    val screen: Screen,
    val label: String,
    val icon: ImageVector,
    val selectedIcon: ImageVector = icon
)
