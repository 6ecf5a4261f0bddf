package com.calraria.liang.zhan.data.repository

/**
 * 数据统计：各表的记录数
 */
data class DataStatistics(
    val contactCount: Int = 0,
    val purchaseRecordCount: Int = 0,
    val saleRecordCount: Int = 0
)
