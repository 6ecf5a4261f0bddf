/*
 * Builds the app's main shell: a Scaffold whose bottom bar holds five tabs, over a NavHost with
 * those five tab screens plus a purchase detail screen. The bar reads the current back-stack route
 * to highlight the active tab and switches tabs through navigateToTab. Each tab's enter and exit
 * transitions compare bar positions from getScreenIndex, so moving to a tab further right slides
 * content in from the right and moving left slides it in from the left. The detail screen ignores
 * positions and always enters from the right.
 */
package com.calraria.liang.zhan.presentation.navigation

import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.navArgument
import com.calraria.liang.zhan.presentation.ui.home.HomeScreen
import com.calraria.liang.zhan.presentation.ui.purchase.PurchaseDetailScreen
import com.calraria.liang.zhan.presentation.ui.purchase.PurchaseScreen
import com.calraria.liang.zhan.presentation.ui.query.QueryScreen
import com.calraria.liang.zhan.presentation.ui.sale.SaleScreen
import com.calraria.liang.zhan.presentation.ui.settings.SettingsScreen

/**
 * Hosts the whole graph; navController must be the same controller the bar observes, so selection
 * and transitions follow one back stack. The caller's modifier is applied to the Scaffold with
 * fillMaxSize added.
 */
@Composable
fun LiangZhanNavigation(
    navController: NavHostController,
    modifier: Modifier = Modifier
) {
    // The list order is the left-to-right order of bar items and must match the indices in
    // getScreenIndex, or slide directions will disagree with the bar layout. Each label serves as
    // both the visible text and the icon's content description.
    val bottomNavItems = listOf(
        BottomNavItem(
            screen = Screen.Home,
            label = "首页",
            icon = Icons.Filled.Home
        ),
        BottomNavItem(
            screen = Screen.Purchase,
            label = "回收录入",
            icon = Icons.Filled.Add
        ),
        BottomNavItem(
            screen = Screen.Query,
            label = "查询记录",
            icon = Icons.Filled.Search
        ),
        BottomNavItem(
            screen = Screen.Sale,
            label = "出售管理",
            icon = Icons.Filled.ShoppingCart
        ),
        BottomNavItem(
            screen = Screen.Settings,
            label = "设置",
            icon = Icons.Filled.Settings
        )
    )

    // Only the bottom inset from innerPadding is applied to the NavHost, so content stays clear of
    // the bar while each screen handles any top inset itself.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        bottomBar = {
            BottomNavigationBar(
                navController = navController,
                items = bottomNavItems
            )
        }
    ) { innerPadding ->
        NavHost(
            navController = navController,
            startDestination = Screen.Home.route,
            modifier = Modifier.padding(bottom = innerPadding.calculateBottomPadding())
        ) {
            // initialState is the screen being left and a null route becomes "", which like any
            // unknown route maps to index 0. Example: from Query (2) to Home (0), 0 is not greater
            // than 2, so Home slides in from the left.
            composable(
                route = Screen.Home.route,
                enterTransition = {
                    val currentIndex = getScreenIndex(initialState.destination.route ?: "")
                    val targetIndex = getScreenIndex(Screen.Home.route)
                    if (targetIndex > currentIndex) {
                        // The lambda receives the full width; a positive offset starts the content
                        // just off the right edge.
                        slideInHorizontally(tween(300)) { it }
                    } else {
                        slideInHorizontally(tween(300)) { -it }
                    }
                },
                exitTransition = {
                    val currentIndex = getScreenIndex(initialState.destination.route ?: "")
                    val targetIndex = getScreenIndex(targetState.destination.route ?: "")
                    if (targetIndex > currentIndex) {
                        // Heading to a tab further right pushes this screen off to the left, so it
                        // moves in step with the incoming screen sliding in from the right.
                        slideOutHorizontally(tween(300)) { -it }
                    } else {
                        slideOutHorizontally(tween(300)) { it }
                    }
                }
            ) {
                HomeScreen(navController = navController)
            }

            // Same pattern with Purchase at index 1. From Home (0), 1 > 0, so Purchase slides in
            // from the right while Home exits to the left.
            composable(
                route = Screen.Purchase.route,
                enterTransition = {
                    val currentIndex = getScreenIndex(initialState.destination.route ?: "")
                    val targetIndex = getScreenIndex(Screen.Purchase.route)
                    if (targetIndex > currentIndex) {
                        slideInHorizontally(tween(300)) { it }
                    } else {
                        slideInHorizontally(tween(300)) { -it }
                    }
                },
                exitTransition = {
                    val currentIndex = getScreenIndex(initialState.destination.route ?: "")
                    val targetIndex = getScreenIndex(targetState.destination.route ?: "")
                    if (targetIndex > currentIndex) {
                        slideOutHorizontally(tween(300)) { -it }
                    } else {
                        slideOutHorizontally(tween(300)) { it }
                    }
                }
            ) {
                PurchaseScreen(navController = navController)
            }

            // Query sits at index 2, so it enters from the right when coming from Home or Purchase
            // and from the left when coming from Sale or Settings.
            composable(
                route = Screen.Query.route,
                enterTransition = {
                    val currentIndex = getScreenIndex(initialState.destination.route ?: "")
                    val targetIndex = getScreenIndex(Screen.Query.route)
                    if (targetIndex > currentIndex) {
                        slideInHorizontally(tween(300)) { it }
                    } else {
                        slideInHorizontally(tween(300)) { -it }
                    }
                },
                exitTransition = {
                    val currentIndex = getScreenIndex(initialState.destination.route ?: "")
                    val targetIndex = getScreenIndex(targetState.destination.route ?: "")
                    if (targetIndex > currentIndex) {
                        slideOutHorizontally(tween(300)) { -it }
                    } else {
                        slideOutHorizontally(tween(300)) { it }
                    }
                }
            ) {
                QueryScreen(navController = navController)
            }

            // Sale sits at index 3; only a move from Settings (4) brings it in from the left.
            composable(
                route = Screen.Sale.route,
                enterTransition = {
                    val currentIndex = getScreenIndex(initialState.destination.route ?: "")
                    val targetIndex = getScreenIndex(Screen.Sale.route)
                    if (targetIndex > currentIndex) {
                        slideInHorizontally(tween(300)) { it }
                    } else {
                        slideInHorizontally(tween(300)) { -it }
                    }
                },
                exitTransition = {
                    val currentIndex = getScreenIndex(initialState.destination.route ?: "")
                    val targetIndex = getScreenIndex(targetState.destination.route ?: "")
                    if (targetIndex > currentIndex) {
                        slideOutHorizontally(tween(300)) { -it }
                    } else {
                        slideOutHorizontally(tween(300)) { it }
                    }
                }
            ) {
                SaleScreen(navController = navController)
            }

            // Settings is the last index, 4, so it enters from the right from every other tab and
            // exits to the left only when the target index is higher, which no tab has.
            composable(
                route = Screen.Settings.route,
                enterTransition = {
                    val currentIndex = getScreenIndex(initialState.destination.route ?: "")
                    val targetIndex = getScreenIndex(Screen.Settings.route)
                    if (targetIndex > currentIndex) {
                        slideInHorizontally(tween(300)) { it }
                    } else {
                        slideInHorizontally(tween(300)) { -it }
                    }
                },
                exitTransition = {
                    val currentIndex = getScreenIndex(initialState.destination.route ?: "")
                    val targetIndex = getScreenIndex(targetState.destination.route ?: "")
                    if (targetIndex > currentIndex) {
                        slideOutHorizontally(tween(300)) { -it }
                    } else {
                        slideOutHorizontally(tween(300)) { it }
                    }
                }
            ) {
                SettingsScreen(navController = navController)
            }

            // The only non-tab destination; because its route is missing from getScreenIndex, a
            // tab returning from it treats the detail screen as index 0 when choosing its slide
            // direction.
            composable(
                route = Screen.PurchaseDetail.route,
                arguments = listOf(
                    navArgument("recordId") { type = NavType.LongType }
                ),
                enterTransition = {
                    slideInHorizontally(tween(300)) { it }
                },
                exitTransition = {
                    slideOutHorizontally(tween(300)) { -it }
                }
            ) {
                PurchaseDetailScreen(navController = navController)
            }
        }
    }
}

/**
 * The back-stack entry is observed as Compose State, so the bar recomposes after every navigation
 * and the highlight follows the route.
 */
@Composable
fun BottomNavigationBar(
    navController: NavHostController,
    items: List<BottomNavItem>
) {
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    // Null before the graph has a destination, and on the detail screen it is the detail route; in
    // both cases no item is marked selected.
    val currentRoute = navBackStackEntry?.destination?.route

    NavigationBar {
        items.forEach { item ->
            NavigationBarItem(
                selected = currentRoute == item.screen.route,
                onClick = {
                    if (currentRoute != item.screen.route) {
                        navController.navigateToTab(item.screen.route)
                    }
                },
                icon = {
                    Icon(
                        imageVector = item.icon,
                        contentDescription = item.label
                    )
                },
                label = {
                    Text(text = item.label)
                }
            )
        }
    }
}

// Opens a tab the way the bottom bar does; the home screen's quick actions use it too.
fun NavHostController.navigateToTab(route: String) {
    navigate(route) {
        // Popping back to the start destination keeps the back stack to the start screen plus the
        // chosen tab, and saveState keeps the popped screens' state for later restoration.
        popUpTo(graph.startDestinationId) {
            saveState = true
        }
        // Stops a second copy of the destination from being pushed when it is already on top.
        launchSingleTop = true
        // Restores state saved by an earlier popUpTo with saveState, so returning to a tab brings
        // back what it showed when it was left.
        restoreState = true
    }
}

// Position of a tab in the bottom bar, used to pick the slide direction.
private fun getScreenIndex(route: String): Int {
    // Indices 0 to 4 follow the bar order; the else branch maps the detail route, empty strings
    // and unknown routes to 0, the same as Home.
    return when (route) {
        Screen.Home.route -> 0
        Screen.Purchase.route -> 1
        Screen.Query.route -> 2
        Screen.Sale.route -> 3
        Screen.Settings.route -> 4
        else -> 0
    }
}
