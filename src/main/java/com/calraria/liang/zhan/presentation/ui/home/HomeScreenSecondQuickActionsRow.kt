/*
 * Lays out the second row of home-screen quick actions: two equal-width cards that open the sale
 * and settings tabs. Its layout matches the first quick-actions row. Each click goes through
 * navigateToTab with a route from Screen, and the class holds only the NavHostController it is
 * given.
 */
package com.calraria.liang.zhan.presentation.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.calraria.liang.zhan.presentation.navigation.Screen
import com.calraria.liang.zhan.presentation.navigation.navigateToTab

/** 首页：第二排快捷操作（出售管理+系统设置）。 */
internal class HomeScreenSecondQuickActionsRow(
    private val navController: NavHostController
) {
    @Composable
    fun invoke(
        itemScope: LazyItemScope
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Weight 1f on both cards splits the width left after the 12.dp gap evenly, so the two
            // cards stay the same width whatever their titles.
            QuickActionCard(
                title = "出售管理",
                icon = Icons.Filled.ShoppingCart,
                onClick = { navController.navigateToTab(Screen.Sale.route) },
                modifier = Modifier.weight(1f)
            )
            // Settings opens through the same navigateToTab helper as the other quick actions, not
            // through a separate navigation call.
            QuickActionCard(
                title = "系统设置",
                icon = Icons.Filled.Settings,
                onClick = { navController.navigateToTab(Screen.Settings.route) },
                modifier = Modifier.weight(1f)
            )
        }
    }
}
