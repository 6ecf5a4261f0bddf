/*
 * Room entity linking a stored image path to one purchase record.
 */
package com.calraria.liang.zhan.data.model

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import java.time.LocalDateTime

/**
 * Deleting the parent record deletes its images. The index on purchaseRecordId serves both the
 * per-record queries and that cascade.
 */
@Entity(
    tableName = "purchase_images",
    foreignKeys = [
        ForeignKey(
            entity = PurchaseRecord::class,
            parentColumns = ["id"],
            childColumns = ["purchaseRecordId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("purchaseRecordId")]
)
data class PurchaseImage(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val purchaseRecordId: Long,
    val imagePath: String,
    val createdTime: LocalDateTime = LocalDateTime.now()
)
