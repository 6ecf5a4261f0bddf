/*
 * Room data access for the contacts table: Flow queries re-emit their lists whenever the table
 * changes, while suspend calls run once. Listing and search sort by name ascending. Search matches
 * the text anywhere in name or phone, so an empty query returns every contact.
 */
package com.calraria.liang.zhan.data.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.calraria.liang.zhan.data.model.Contact
import kotlinx.coroutines.flow.Flow

@Dao
interface ContactDao {
    @Query("SELECT * FROM contacts ORDER BY name ASC")
    fun getAllContacts(): Flow<List<Contact>>

    @Query("SELECT * FROM contacts WHERE id = :id")
    suspend fun getContactById(id: Long): Contact?

    @Query("SELECT * FROM contacts WHERE name LIKE '%' || :query || '%' OR phone LIKE '%' || :query || '%' ORDER BY name ASC")
    fun searchContacts(query: String): Flow<List<Contact>>

    /**
     * REPLACE overwrites a row with the same id; an id of 0 lets Room generate one, and the new
     * row id is returned.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertContact(contact: Contact): Long

    @Update
    suspend fun updateContact(contact: Contact)

    @Delete
    suspend fun deleteContact(contact: Contact)

    @Query("DELETE FROM contacts WHERE id = :id")
    suspend fun deleteContactById(id: Long)

    @Query("SELECT COUNT(*) FROM contacts")
    suspend fun getContactCount(): Int

    /**
     * Both fields must match exactly; if several rows match, only one comes back, with no defined
     * choice among them.
     */
    @Query("SELECT * FROM contacts WHERE name = :name AND phone = :phone LIMIT 1")
    suspend fun findContactByNameAndPhone(name: String, phone: String): Contact?
}
