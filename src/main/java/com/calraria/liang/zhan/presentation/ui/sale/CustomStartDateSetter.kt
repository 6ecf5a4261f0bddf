/*
 * Exposes the view model's custom start-date setter as a (LocalDate?) -> Unit function value,
 * forwarding null as is.
 */
package com.calraria.liang.zhan.presentation.ui.sale

import com.calraria.liang.zhan.presentation.viewmodel.SaleViewModel
import java.time.LocalDate

internal class CustomStartDateSetter(private val viewModel: SaleViewModel) : (LocalDate?) -> Unit {
    override fun invoke(date: LocalDate?) {
        viewModel.setCustomStartDate(date)
    }
}
