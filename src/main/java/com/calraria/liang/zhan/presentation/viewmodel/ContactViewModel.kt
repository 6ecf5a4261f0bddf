/*
 * Turns search text into a live contact list from ContactRepository and holds the picker's state
 * as StateFlows. Selecting a contact resets the search. A separate add form collects a name and
 * phone, saves them through getOrCreateContact and selects the result.
 */
package com.calraria.liang.zhan.presentation.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calraria.liang.zhan.data.model.Contact
import com.calraria.liang.zhan.data.repository.ContactRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class ContactViewModel @Inject constructor(
    private val contactRepository: ContactRepository
) : ViewModel() {
    
    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery.asStateFlow()
    
    private val _selectedContact = MutableStateFlow<Contact?>(null)
    val selectedContact: StateFlow<Contact?> = _selectedContact.asStateFlow()
    
    private val _isAddingContact = MutableStateFlow(false)
    val isAddingContact: StateFlow<Boolean> = _isAddingContact.asStateFlow()
    
    private val _newContactName = MutableStateFlow("")
    val newContactName: StateFlow<String> = _newContactName.asStateFlow()
    
    private val _newContactPhone = MutableStateFlow("")
    val newContactPhone: StateFlow<String> = _newContactPhone.asStateFlow()
    
    /**
     * Waits 300 ms after the last change, so typing "a" then "ab" quickly searches only "ab".
     * flatMapLatest cancels the previous repository flow on each new query.
     */
    val contacts = _searchQuery
        .debounce(300)
        .flatMapLatest { query ->
            if (query.isBlank()) {
                contactRepository.getAllContacts()
            } else {
                contactRepository.searchContacts(query)
            }
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyList()
        )
    
    fun updateSearchQuery(query: String) {
        _searchQuery.value = query
    }
    
    fun selectContact(contact: Contact) {
        _selectedContact.value = contact
        // Clearing the query makes the list fall back to all contacts once the debounce elapses.
        _searchQuery.value = ""
    }
    
    fun clearSelectedContact() {
        _selectedContact.value = null
    }
    
    /**
     * Starting and cancelling both clear the draft, so the form never reopens with earlier input.
     */
    fun startAddingContact() {
        _isAddingContact.value = true
        _newContactName.value = ""
        _newContactPhone.value = ""
    }
    
    fun cancelAddingContact() {
        _isAddingContact.value = false
        _newContactName.value = ""
        _newContactPhone.value = ""
    }
    
    fun updateNewContactName(name: String) {
        _newContactName.value = name
    }
    
    fun updateNewContactPhone(phone: String) {
        _newContactPhone.value = phone
    }
    
    /**
     * Both fields are trimmed first; if either is then blank, nothing is saved and the form stays
     * open.
     */
    fun addContact() {
        val name = _newContactName.value.trim()
        val phone = _newContactPhone.value.trim()
        
        if (name.isNotBlank() && phone.isNotBlank()) {
            viewModelScope.launch {
                try {
                    val contact = contactRepository.getOrCreateContact(name, phone)
                    _selectedContact.value = contact
                    _isAddingContact.value = false
                    _newContactName.value = ""
                    _newContactPhone.value = ""
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // 失败时记录错误，保留当前输入
                    Log.e("ContactViewModel", "保存联系人失败", e)
                }
            }
        }
    }
    
    /**
     * Passes name and phone to the repository as given and leaves the add-form state untouched.
     */
    fun setContactInfo(name: String, phone: String) {
        viewModelScope.launch {
            val contact = contactRepository.getOrCreateContact(name, phone)
            _selectedContact.value = contact
        }
    }
}
