package com.calraria.liang.zhan.presentation.viewmodel

import java.math.BigDecimal

// 首页统计数据
data class HomeStatistics(
    val todayPurchaseCount: Int = 0,
    val todayPurchaseWeight: BigDecimal = BigDecimal.ZERO,
    val todayPurchasePrice: BigDecimal = BigDecimal.ZERO,
    val todaySaleCount: Int = 0,
    val todaySaleWeight: BigDecimal = BigDecimal.ZERO,
    val todaySalePrice: BigDecimal = BigDecimal.ZERO,
    val totalPurchaseCount: Int = 0,
    val totalSaleCount: Int = 0
)
