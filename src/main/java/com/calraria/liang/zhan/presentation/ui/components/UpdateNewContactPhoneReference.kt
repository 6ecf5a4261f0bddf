package com.calraria.liang.zhan.presentation.ui.components

import com.calraria.liang.zhan.presentation.viewmodel.ContactViewModel

/**
 * Compose lambda bridging the new-contact phone field to the ViewModel.
 */
internal class UpdateNewContactPhoneReference(
    private val receiver: ContactViewModel
) : (String) -> Unit {
    /**
     * Forwards every edit, including an empty string, straight to the view model unchanged.
     */
    override fun invoke(phone: String) = receiver.updateNewContactPhone(phone)
}
