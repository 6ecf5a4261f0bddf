/*
 * Exposes the view model's custom end-date setter as a (LocalDate?) -> Unit function value,
 * forwarding null unchanged.
 */
package com.calraria.liang.zhan.presentation.ui.sale

import com.calraria.liang.zhan.presentation.viewmodel.SaleViewModel
import java.time.LocalDate

internal class CustomEndDateSetter(private val viewModel: SaleViewModel) : (LocalDate?) -> Unit {
    override fun invoke(date: LocalDate?) {
        viewModel.setCustomEndDate(date)
    }
}
