/*
 * Collects statistics and loading state from HomeViewModel as Compose state. It lays the home page
 * out as six items in one scrolling column, with 16 dp padding and spacing. Fixed items come from
 * `ComposableSingletons$HomeScreenKt`. Each other item passes state or the NavHostController to a
 * helper and invokes the returned content in the item's scope.
 */
package com.calraria.liang.zhan.presentation.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.calraria.liang.zhan.presentation.viewmodel.HomeViewModel

/**
 * 首页：标题、今日统计、经营概况与快捷操作。
 * Every composable lambda here captures state, so this file adds nothing to
 * `ComposableSingletons$HomeScreenKt`; the title and header come from that object.
 */
@Composable
fun HomeScreen(
    navController: NavHostController,
    viewModel: HomeViewModel = hiltViewModel()
) {
    // The State objects themselves are passed on, so reading their values is left to the items
    // that use them.
    val statistics = viewModel.statistics.collectAsState()
    val isLoading = viewModel.isLoading.collectAsState()

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        item(content = `ComposableSingletons$HomeScreenKt`.pageTitle)
        // invoke(this) runs the returned content in this item's LazyItemScope.
        item { HomeScreenTodayStatsItem(viewModel, statistics, isLoading).invoke(this) }
        item { HomeScreenBusinessOverviewItem(statistics).invoke(this) }
        item(content = `ComposableSingletons$HomeScreenKt`.quickActionsHeader)
        item { HomeScreenFirstQuickActionsRow(navController).invoke(this) }
        item { HomeScreenSecondQuickActionsRow(navController).invoke(this) }
    }
}
