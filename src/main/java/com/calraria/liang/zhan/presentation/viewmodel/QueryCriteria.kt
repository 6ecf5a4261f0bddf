package com.calraria.liang.zhan.presentation.viewmodel

import com.calraria.liang.zhan.data.model.Contact

import java.time.LocalDate

/**
 * 查询条件数据类
 */
data class QueryCriteria(
    val startDate: LocalDate? = null,
    val endDate: LocalDate? = null,
    val selectedContacts: List<Contact> = emptyList()
)
