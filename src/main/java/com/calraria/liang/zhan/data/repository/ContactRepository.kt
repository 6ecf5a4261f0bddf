/*
 * Wraps ContactDao for contact lists, search, and find-or-create by name and phone.
 */
package com.calraria.liang.zhan.data.repository

import com.calraria.liang.zhan.data.database.dao.ContactDao
import com.calraria.liang.zhan.data.model.Contact
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class ContactRepository @Inject constructor(
    private val contactDao: ContactDao
) {
    fun getAllContacts(): Flow<List<Contact>> = contactDao.getAllContacts()

    fun searchContacts(query: String): Flow<List<Contact>> = contactDao.searchContacts(query)

    /**
     * 按姓名和手机号查找联系人，不存在时新建并返回带新ID的联系人
     */
    suspend fun getOrCreateContact(name: String, phone: String): Contact {
        // A contact the DAO finds for this name and phone is returned as stored, so repeated calls
        // add no second row.
        contactDao.findContactByNameAndPhone(name, phone)?.let { return it }
        val contact = Contact(name = name, phone = phone)
        val id = contactDao.insertContact(contact)
        // The copy carries the row id that insertContact returned, so callers can link records to
        // it right away.
        return contact.copy(id = id)
    }
}
