/*
 * Room entity for one purchase, tied to a contact by contactId.
 */
package com.calraria.liang.zhan.data.model

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import java.math.BigDecimal
import java.time.LocalDate
import java.time.LocalDateTime

/**
 * Deleting a contact removes its purchase records, and through the image table's own cascade,
 * their images too.
 */
@Entity(
    tableName = "purchase_records",
    foreignKeys = [
        ForeignKey(
            entity = Contact::class,
            parentColumns = ["id"],
            childColumns = ["contactId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("contactId")]
)
/**
 * Weights and prices are stored as given. Nothing here derives netWeight or totalPrice or checks
 * them against the other fields, so callers must keep them consistent. Timestamps default to the
 * time the object is built.
 */
data class PurchaseRecord(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val contactId: Long, // 外键：联系人ID
    val contactName: String, // 冗余字段：联系人姓名
    val contactPhone: String, // 冗余字段：联系人手机号
    val purchaseDate: LocalDate,
    val grossWeight: BigDecimal, // 毛重
    val tareWeight: BigDecimal, // 皮重
    val netWeight: BigDecimal, // 净重
    val unitPrice: BigDecimal, // 单价
    val totalPrice: BigDecimal, // 总价
    val remarks: String = "", // 备注
    val createdTime: LocalDateTime = LocalDateTime.now(),
    val updatedTime: LocalDateTime = LocalDateTime.now()
)
