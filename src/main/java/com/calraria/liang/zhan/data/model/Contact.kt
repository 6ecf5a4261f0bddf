/*
 * Room entity for a contact row with a generated id; both timestamps default to the moment the
 * object is built.
 */
package com.calraria.liang.zhan.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDateTime

@Entity(tableName = "contacts")
data class Contact(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val name: String,
    val phone: String,
    val createdTime: LocalDateTime = LocalDateTime.now(),
    val updatedTime: LocalDateTime = LocalDateTime.now()
)
