/*
 * Function object used as a lazy list's per-index item content. It takes the contact at the given
 * index and draws a ContactItem for it. A click first selects the contact in the view model, then
 * passes it to the caller's callback, then hides the keyboard. The LazyItemScope argument is not
 * used.
 */
package com.calraria.liang.zhan.presentation.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.SoftwareKeyboardController

import com.calraria.liang.zhan.data.model.Contact
import com.calraria.liang.zhan.presentation.viewmodel.ContactViewModel

/**
 * Compose lambda for LazyColumn content lambda.
 */
internal class ContactListItemContent(
    private val items: List<Contact>,
    private val viewModel: ContactViewModel,
    private val onContactSelected: (Contact) -> Unit,
    private val keyboardController: SoftwareKeyboardController?
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within items, or the list lookup throws.
        val contact = items[index]
        // The handler is remembered against the contact and each collaborator, so a recomposition
        // keeps the same lambda until one of them changes.
        val onClick = remember(viewModel, contact, onContactSelected, keyboardController) {
            {
                viewModel.selectContact(contact)
                onContactSelected(contact)
                keyboardController?.hide()
                Unit
            }
        }
        ContactItem(
            contact = contact,
            onClick = onClick
        )
    }
}
