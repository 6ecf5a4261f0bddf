package com.calraria.liang.zhan.presentation.viewmodel

import java.math.BigDecimal

/**
 * 查询结果统计
 */
data class QueryStatistics(
    val totalRecords: Int = 0,
    val totalWeight: BigDecimal = BigDecimal.ZERO,
    val totalPrice: BigDecimal = BigDecimal.ZERO,
    val averageUnitPrice: BigDecimal = BigDecimal.ZERO
)
