/*
 * Immutable summary of sale totals, with every field defaulting to zero when there are no records.
 */
package com.calraria.liang.zhan.presentation.viewmodel

import java.math.BigDecimal

/**
 * Generated equals compares BigDecimal by value and scale, so 1.0 and 1.00 differ.
 */
data class SaleStatistics(
    val totalRecords: Int = 0,
    val totalWeight: BigDecimal = BigDecimal.ZERO,
    val totalPrice: BigDecimal = BigDecimal.ZERO,
    val averageUnitPrice: BigDecimal = BigDecimal.ZERO
)
