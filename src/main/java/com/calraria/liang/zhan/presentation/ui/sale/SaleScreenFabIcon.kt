/*
 * Chooses the FAB icon from the add-form flag: a close icon with a cancel description while the
 * flag is true, and a plus icon with an add-sale-record description otherwise.
 */
package com.calraria.liang.zhan.presentation.ui.sale

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun SaleScreenFabIcon(showAddForm: MutableState<Boolean>) {
    Icon(
        imageVector = if (showAddForm.value) Icons.Filled.Close else Icons.Filled.Add,
        contentDescription = if (showAddForm.value) "取消" else "添加出售记录"
    )
}
