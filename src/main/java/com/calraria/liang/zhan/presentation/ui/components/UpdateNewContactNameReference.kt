package com.calraria.liang.zhan.presentation.ui.components

import com.calraria.liang.zhan.presentation.viewmodel.ContactViewModel

/**
 * Compose lambda bridging the new-contact name field to the ViewModel.
 */
internal class UpdateNewContactNameReference(
    private val receiver: ContactViewModel
) : (String) -> Unit {
    /**
     * Forwards every edit, including an empty string, straight to the view model unchanged.
     */
    override fun invoke(name: String) = receiver.updateNewContactName(name)
}
