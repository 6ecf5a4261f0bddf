/*
 * Provides the settings cards: counts of stored data, export and import actions, a list of export
 * files with per-file actions, and app information. Every card is stateless except the
 * file-management card. That card remembers which file is waiting for delete confirmation and
 * shows an AlertDialog while one is. Actions go out through callbacks. isLoading disables the
 * export and import buttons while an operation runs, so a second one cannot be started from these
 * buttons. The two private helpers at the end give all cards the same title style and label/value
 * rows.
 */
package com.calraria.liang.zhan.presentation.ui.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.calraria.liang.zhan.data.repository.DataStatistics
import com.calraria.liang.zhan.presentation.viewmodel.AppInfo
import com.calraria.liang.zhan.util.DataExportImportUtils
import java.io.File

/**
 * 数据统计卡片
 */
@Composable
fun DataStatisticsCard(
    statistics: DataStatistics
) {
    // Each count is interpolated with its unit: "个" for contacts, "条" for records.
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp)) {
            CardTitle("数据统计")
            Spacer(modifier = Modifier.height(8.dp))
            InfoRow(label = "联系人数量", value = "${statistics.contactCount} 个")
            InfoRow(label = "回收记录数量", value = "${statistics.purchaseRecordCount} 条")
            InfoRow(label = "出售记录数量", value = "${statistics.saleRecordCount} 条")
        }
    }
}

/**
 * 数据导出卡片
 */
@Composable
fun DataExportCard(
    isLoading: Boolean,
    onExportJson: () -> Unit,
    onExportCsv: () -> Unit
) {
    // isLoading is shared by both export buttons, so neither export can start while any loading is
    // flagged.
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp)) {
            CardTitle("数据导出")
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = "导出所有联系人、回收记录和出售记录",
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(modifier = Modifier.height(12.dp))
            // weight(1f) on both buttons with an 8dp spacedBy gives the JSON and CSV buttons equal
            // widths across the row.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Button(
                    onClick = onExportJson,
                    enabled = !isLoading,
                    modifier = Modifier.weight(1f)
                ) {
                    Text("导出JSON")
                }
                OutlinedButton(
                    onClick = onExportCsv,
                    enabled = !isLoading,
                    modifier = Modifier.weight(1f)
                ) {
                    Text("导出CSV")
                }
            }
        }
    }
}

/**
 * 数据导入卡片
 */
@Composable
fun DataImportCard(
    isLoading: Boolean,
    onImport: () -> Unit
) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp)) {
            CardTitle("数据导入")
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = "从JSON备份文件导入数据",
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(modifier = Modifier.height(12.dp))
            // The button's content is built by DataImportCardButtonContent from the same isLoading
            // flag that disables the button.
            Button(
                onClick = onImport,
                enabled = !isLoading,
                modifier = Modifier.fillMaxWidth(),
                content = DataImportCardButtonContent(isLoading)
            )
        }
    }
}

/**
 * 导出文件管理卡片
 */
@Composable
fun ExportFilesManagementCard(
    exportFiles: List<File>,
    onSendByEmail: (File) -> Unit,
    onShare: (File) -> Unit,
    onDelete: (File) -> Unit,
    onLoad: () -> Unit
) {
    // 待确认删除的文件
    var fileToDelete by remember { mutableStateOf<File?>(null) }

    // The header row keeps the title at the start and the refresh icon at the end. onLoad is the
    // only way this card asks for the file list again.
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                CardTitle("导出文件管理")
                IconButton(onClick = onLoad) {
                    Icon(imageVector = Icons.Default.Refresh, contentDescription = "刷新")
                }
            }
            // An empty list shows a muted placeholder instead of rows.
            if (exportFiles.isEmpty()) {
                Text(
                    text = "暂无导出文件",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            } else {
                // The divider is drawn only before rows after the first, so n files get n-1
                // dividers; three files get two dividers.
                exportFiles.forEachIndexed { index, file ->
                    if (index > 0) {
                        HorizontalDivider()
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // weight(1f) lets the name and size column take the width left after the
                        // three fixed icon buttons, keeping the icons at the end.
                        Column(modifier = Modifier.weight(1f)) {
                            Text(
                                text = file.name,
                                style = MaterialTheme.typography.bodyMedium
                            )
                            // The size text comes from DataExportImportUtils.getFileSizeString for
                            // each file as the row is composed.
                            Text(
                                text = DataExportImportUtils.getFileSizeString(file),
                                style = MaterialTheme.typography.bodySmall,
                                color = MaterialTheme.colorScheme.onSurfaceVariant
                            )
                        }
                        // Each lambda captures the file for its own row, so the email and share
                        // callbacks receive that row's file.
                        IconButton(onClick = { onSendByEmail(file) }) {
                            Icon(imageVector = Icons.Default.Email, contentDescription = "发送邮件")
                        }
                        IconButton(onClick = { onShare(file) }) {
                            Icon(imageVector = Icons.Default.Share, contentDescription = "分享")
                        }
                        // Delete does not call onDelete directly; it only stores the file, which
                        // makes the confirmation dialog below appear.
                        IconButton(onClick = { fileToDelete = file }) {
                            Icon(imageVector = Icons.Default.Delete, contentDescription = "删除")
                        }
                    }
                }
            }
        }
    }

    // 删除确认对话框
    fileToDelete?.let { file ->
        AlertDialog(
            onDismissRequest = { fileToDelete = null },
            title = { Text("确认删除") },
            text = { Text("确定要删除文件 ${file.name} 吗？") },
            confirmButton = {
                TextButton(
                    onClick = {
                        onDelete(file)
                        fileToDelete = null
                    }
                ) {
                    // Confirming calls onDelete with the stored file, then clears the state.
                    // Dismissing or cancelling only clears it, so onDelete never runs without
                    // confirmation.
                    Text("确定")
                }
            },
            dismissButton = {
                TextButton(onClick = { fileToDelete = null }) {
                    Text("取消")
                }
            }
        )
    }
}

/**
 * 应用信息卡片
 */
@Composable
fun AppInfoCard(
    appInfo: AppInfo
) {
    // versionName, versionCode and packageName are all passed as String values, so each is shown
    // exactly as AppInfo holds it.
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp)) {
            CardTitle("应用信息")
            Spacer(modifier = Modifier.height(8.dp))
            InfoRow(label = "版本名称", value = appInfo.versionName)
            InfoRow(label = "版本号", value = appInfo.versionCode)
            InfoRow(label = "包名", value = appInfo.packageName)
        }
    }
}

/**
 * The shared title style is titleMedium in bold, used by every card in this file.
 */
@Composable
private fun CardTitle(title: String) {
    Text(
        text = title,
        style = MaterialTheme.typography.titleMedium,
        fontWeight = FontWeight.Bold
    )
}

/**
 * The label sits at the start and the bold value at the end of a full-width row, with 4dp vertical
 * padding between rows.
 */
@Composable
private fun InfoRow(label: String, value: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(text = label, style = MaterialTheme.typography.bodyMedium)
        Text(
            text = value,
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.Bold
        )
    }
}
