/*
 * Holds everything in one backup, and is serialized to JSON on export and parsed back from JSON on
 * import.
 */
package com.calraria.liang.zhan.util

import com.calraria.liang.zhan.data.model.Contact
import com.calraria.liang.zhan.data.model.PurchaseRecord
import com.calraria.liang.zhan.data.model.SaleRecord

data class ExportData(
    val contacts: List<Contact>,
    val purchaseRecords: List<PurchaseRecord>,
    val saleRecords: List<SaleRecord>,
    val exportTime: String,
    val version: String = "1.0"
)
