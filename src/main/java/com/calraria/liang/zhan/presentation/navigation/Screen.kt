/*
 * Defines navigation routes as a closed set of singleton screens: five plain routes, plus three
 * detail routes whose pattern holds an id placeholder.
 */
package com.calraria.liang.zhan.presentation.navigation

/**
 * 应用导航路由定义
 */
sealed class Screen(val route: String) {
    // 底部导航页面
    object Home : Screen("home")
    object Purchase : Screen("purchase")
    object Sale : Screen("sale")
    object Query : Screen("query")
    object Settings : Screen("settings")
    
    // 子页面
    object ContactDetail : Screen("contact_detail/{contactId}") {
        /**
         * Fills the placeholder, so createRoute(7) gives "contact_detail/7".
         */
        fun createRoute(contactId: Long) = "contact_detail/$contactId"
    }
    
    object PurchaseDetail : Screen("purchase_detail/{recordId}") {
        fun createRoute(recordId: Long) = "purchase_detail/$recordId"
    }
    
    object SaleDetail : Screen("sale_detail/{recordId}") {
        fun createRoute(recordId: Long) = "sale_detail/$recordId"
    }
}
