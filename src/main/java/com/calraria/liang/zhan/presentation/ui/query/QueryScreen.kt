package com.calraria.liang.zhan.presentation.ui.query

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController

import com.calraria.liang.zhan.data.model.Contact
import com.calraria.liang.zhan.data.model.PurchaseRecord
import com.calraria.liang.zhan.presentation.navigation.Screen
import com.calraria.liang.zhan.presentation.ui.components.formatAmount
import com.calraria.liang.zhan.presentation.viewmodel.QueryStatistics
import com.calraria.liang.zhan.presentation.viewmodel.QueryViewModel

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import com.calraria.liang.zhan.presentation.ui.components.LocalDatePickerDialog

@Composable
fun QueryScreen(navController: NavHostController) {
    val viewModel: QueryViewModel = hiltViewModel()

    val startDate by viewModel.startDate.collectAsState()
    val endDate by viewModel.endDate.collectAsState()
    val selectedContacts by viewModel.selectedContacts.collectAsState()
    val allContacts by viewModel.allContacts.collectAsState()
    val queryResults by viewModel.queryResults.collectAsState()
    val queryStatistics by viewModel.queryStatistics.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val errorMessage by viewModel.errorMessage.collectAsState()

    var showStartDatePicker by remember { mutableStateOf(false) }
    var showEndDatePicker by remember { mutableStateOf(false) }
    var recordToDelete by remember { mutableStateOf<PurchaseRecord?>(null) }
    val dateFormatter = remember { DateTimeFormatter.ofPattern("yyyy-MM-dd") }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        item {
            Text(
                text = "回收记录查询",
                style = MaterialTheme.typography.headlineMedium,
                fontWeight = FontWeight.Bold
            )
        }

        // 查询条件
        item {
            QueryConditionsCard(
                startDate = startDate,
                endDate = endDate,
                allContacts = allContacts,
                selectedContacts = selectedContacts,
                isLoading = isLoading,
                dateFormatter = dateFormatter,
                onStartDateClick = { showStartDatePicker = true },
                onEndDateClick = { showEndDatePicker = true },
                onContactToggle = viewModel::toggleContactSelection,
                onClearContacts = viewModel::clearSelectedContacts,
                onTodayQuery = viewModel::setTodayQuery,
                onThisWeekQuery = viewModel::setThisWeekQuery,
                onThisMonthQuery = viewModel::setThisMonthQuery,
                onClearQuery = viewModel::clearQuery,
                onQuery = viewModel::performManualQuery
            )
        }

        // 错误信息
        errorMessage?.let { message ->
            item {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.errorContainer
                    )
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = message,
                            color = MaterialTheme.colorScheme.onErrorContainer,
                            modifier = Modifier.weight(1f)
                        )
                        TextButton(onClick = viewModel::clearError) {
                            Text("关闭")
                        }
                    }
                }
            }
        }

        // 统计数据
        item {
            QueryStatisticsCard(statistics = queryStatistics)
        }

        // 查询结果
        if (isLoading) {
            item {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            }
        } else if (queryResults.isEmpty()) {
            item {
                Text(
                    text = "暂无查询结果",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        } else {
            items(queryResults, key = { it.id }) { record ->
                QueryRecordItem(
                    record = record,
                    dateFormatter = dateFormatter,
                    onClick = {
                        navController.navigate(Screen.PurchaseDetail.createRoute(record.id))
                    },
                    onDelete = { recordToDelete = record }
                )
            }
        }
    }

    if (showStartDatePicker) {
        LocalDatePickerDialog(
            initialDate = startDate ?: LocalDate.now(),
            onDateSelected = viewModel::setStartDate,
            onDismiss = { showStartDatePicker = false }
        )
    }

    if (showEndDatePicker) {
        LocalDatePickerDialog(
            initialDate = endDate ?: LocalDate.now(),
            onDateSelected = viewModel::setEndDate,
            onDismiss = { showEndDatePicker = false }
        )
    }

    // 删除确认
    recordToDelete?.let { record ->
        AlertDialog(
            onDismissRequest = { recordToDelete = null },
            title = { Text("确认删除") },
            text = {
                Text("确定要删除${record.contactName}在${record.purchaseDate.format(dateFormatter)}的回收记录吗？")
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        viewModel.deletePurchaseRecord(record)
                        recordToDelete = null
                    }
                ) {
                    Text("删除", color = MaterialTheme.colorScheme.error)
                }
            },
            dismissButton = {
                TextButton(onClick = { recordToDelete = null }) {
                    Text("取消")
                }
            }
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun QueryConditionsCard(
    startDate: LocalDate?,
    endDate: LocalDate?,
    allContacts: List<Contact>,
    selectedContacts: List<Contact>,
    isLoading: Boolean,
    dateFormatter: DateTimeFormatter,
    onStartDateClick: () -> Unit,
    onEndDateClick: () -> Unit,
    onContactToggle: (Contact) -> Unit,
    onClearContacts: () -> Unit,
    onTodayQuery: () -> Unit,
    onThisWeekQuery: () -> Unit,
    onThisMonthQuery: () -> Unit,
    onClearQuery: () -> Unit,
    onQuery: () -> Unit
) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                text = "查询条件",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Medium
            )

            Spacer(modifier = Modifier.height(12.dp))

            // 日期范围
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                OutlinedCard(
                    onClick = onStartDateClick,
                    modifier = Modifier.weight(1f)
                ) {
                    Column(modifier = Modifier.padding(12.dp)) {
                        Text(
                            text = "开始日期",
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                        Text(
                            text = startDate?.format(dateFormatter) ?: "未选择",
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }
                OutlinedCard(
                    onClick = onEndDateClick,
                    modifier = Modifier.weight(1f)
                ) {
                    Column(modifier = Modifier.padding(12.dp)) {
                        Text(
                            text = "结束日期",
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                        Text(
                            text = endDate?.format(dateFormatter) ?: "未选择",
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }
            }

            // 人员筛选
            if (allContacts.isNotEmpty()) {
                Spacer(modifier = Modifier.height(12.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "选择人员",
                        style = MaterialTheme.typography.bodyMedium
                    )
                    if (selectedContacts.isNotEmpty()) {
                        TextButton(onClick = onClearContacts) {
                            Text("清除选择")
                        }
                    }
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    allContacts.forEach { contact ->
                        FilterChip(
                            selected = selectedContacts.contains(contact),
                            onClick = { onContactToggle(contact) },
                            label = { Text(contact.name) }
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(12.dp))

            // 快捷查询
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                OutlinedButton(
                    onClick = onTodayQuery,
                    modifier = Modifier.weight(1f),
                    contentPadding = PaddingValues(horizontal = 4.dp)
                ) {
                    Text("今天")
                }
                OutlinedButton(
                    onClick = onThisWeekQuery,
                    modifier = Modifier.weight(1f),
                    contentPadding = PaddingValues(horizontal = 4.dp)
                ) {
                    Text("本周")
                }
                OutlinedButton(
                    onClick = onThisMonthQuery,
                    modifier = Modifier.weight(1f),
                    contentPadding = PaddingValues(horizontal = 4.dp)
                ) {
                    Text("本月")
                }
                OutlinedButton(
                    onClick = onClearQuery,
                    modifier = Modifier.weight(1f),
                    contentPadding = PaddingValues(horizontal = 4.dp)
                ) {
                    Text("清空")
                }
            }

            Spacer(modifier = Modifier.height(8.dp))

            Button(
                onClick = onQuery,
                modifier = Modifier.fillMaxWidth(),
                enabled = !isLoading
            ) {
                Text("查询")
            }
        }
    }
}

@Composable
private fun QueryStatisticsCard(statistics: QueryStatistics) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.primaryContainer
        )
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                text = "统计信息",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Medium
            )
            Spacer(modifier = Modifier.height(8.dp))
            Row(modifier = Modifier.fillMaxWidth()) {
                QueryStatisticsValue(
                    label = "记录数",
                    value = "${statistics.totalRecords} 条",
                    modifier = Modifier.weight(1f)
                )
                QueryStatisticsValue(
                    label = "总重量",
                    value = "${formatAmount(statistics.totalWeight)} kg",
                    modifier = Modifier.weight(1f)
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            Row(modifier = Modifier.fillMaxWidth()) {
                QueryStatisticsValue(
                    label = "总金额",
                    value = "¥${formatAmount(statistics.totalPrice)}",
                    modifier = Modifier.weight(1f)
                )
                QueryStatisticsValue(
                    label = "平均单价",
                    value = "¥${formatAmount(statistics.averageUnitPrice)}/kg",
                    modifier = Modifier.weight(1f)
                )
            }
        }
    }
}

@Composable
private fun QueryStatisticsValue(label: String, value: String, modifier: Modifier) {
    Column(modifier = modifier) {
        Text(
            text = label,
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onPrimaryContainer
        )
        Text(
            text = value,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colorScheme.onPrimaryContainer
        )
    }
}

@Composable
private fun QueryRecordItem(
    record: PurchaseRecord,
    dateFormatter: DateTimeFormatter,
    onClick: () -> Unit,
    onDelete: () -> Unit
) {
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth()
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = record.contactName,
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        text = record.purchaseDate.format(dateFormatter),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
                IconButton(onClick = onDelete) {
                    Icon(
                        imageVector = Icons.Filled.Delete,
                        contentDescription = "删除",
                        tint = MaterialTheme.colorScheme.error
                    )
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = "净重：${formatAmount(record.netWeight)} kg",
                    style = MaterialTheme.typography.bodyMedium
                )
                Text(
                    text = "单价：¥${formatAmount(record.unitPrice)}",
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            Text(
                text = "总价：¥${formatAmount(record.totalPrice)}",
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.primary
            )
            if (record.remarks.isNotBlank()) {
                Text(
                    text = "备注：${record.remarks}",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }
}
