package com.calraria.liang.zhan.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.math.BigDecimal
import java.time.LocalDate
import java.time.LocalDateTime

/**
 * 出售记录。weight is stored in the netWeight column, which the sale DAO's totals sum.
 */
@Entity(tableName = "sale_records")
data class SaleRecord(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val saleDate: LocalDate,
    val unitPrice: BigDecimal, // 售出单价
    @ColumnInfo(name = "netWeight")
    val weight: BigDecimal, // 售出重量
    val totalPrice: BigDecimal, // 售出价格
    val remarks: String = "", // 备注
    val createdTime: LocalDateTime = LocalDateTime.now(),
    val updatedTime: LocalDateTime = LocalDateTime.now()
)
