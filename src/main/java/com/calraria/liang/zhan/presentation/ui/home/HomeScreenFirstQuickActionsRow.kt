/*
 * Lays out the first row of home-screen quick actions: two equal-width cards that open the
 * purchase-entry and query tabs. Each click goes through navigateToTab with a route taken from
 * Screen, using the NavHostController passed in at construction. invoke takes the LazyItemScope of
 * the lazy list item that calls it.
 */
package com.calraria.liang.zhan.presentation.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.calraria.liang.zhan.presentation.navigation.Screen
import com.calraria.liang.zhan.presentation.navigation.navigateToTab

/** 首页：第一排快捷操作（回收录入+查询记录）。 */
internal class HomeScreenFirstQuickActionsRow(
    private val navController: NavHostController
) {
    @Composable
    fun invoke(
        itemScope: LazyItemScope
    ) {
        // The 12.dp spacing goes only between the two cards, and Top alignment lines up their
        // upper edges even if their heights differ.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Both cards use weight 1f, which comes from this Row's scope, so they split the width
            // left after the gap in half; this card uses the same navigateToTab call as the card
            // below.
            QuickActionCard(
                title = "回收录入",
                icon = Icons.Filled.Add,
                onClick = { navController.navigateToTab(Screen.Purchase.route) },
                modifier = Modifier.weight(1f)
            )
            // Opens the tab as the bottom bar does, so repeated taps never stack the same route.
            QuickActionCard(
                title = "查询记录",
                icon = Icons.Filled.Search,
                onClick = { navController.navigateToTab(Screen.Query.route) },
                modifier = Modifier.weight(1f)
            )
        }
    }
}
