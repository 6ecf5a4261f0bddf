/*
 * Draws a back-arrow icon button that, when tapped, asks the given navigation controller to go up
 * one level in its back stack.
 */
package com.calraria.liang.zhan.presentation.ui.purchase

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

class PurchaseDetailScreenNavigateUp(private val navController: NavHostController) {
    @Composable
    operator fun invoke() {
        // The Boolean that navigateUp returns is dropped, so this button does nothing more when
        // there is no destination to go up to.
        IconButton(
            onClick = { navController.navigateUp() },
            content = {
                Icon(
                    imageVector = Icons.Rounded.ArrowBack,
                    contentDescription = null,
                )
            }
        )
    }

}
