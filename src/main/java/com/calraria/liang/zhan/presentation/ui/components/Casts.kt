package com.calraria.liang.zhan.presentation.ui.components

/**
 * Unchecked cast without Kotlin's function-arity check, for the composable lambda instances whose
 * declared function type differs from the arity they report.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> Any?.uncheckedCast(): T = this as T
