package com.calraria.liang.zhan.presentation.ui.components

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Weights and amounts are shown with two decimals, rounded half up, on every screen.
 */
internal fun formatAmount(value: BigDecimal): String =
    value.setScale(2, RoundingMode.HALF_UP).toPlainString()
