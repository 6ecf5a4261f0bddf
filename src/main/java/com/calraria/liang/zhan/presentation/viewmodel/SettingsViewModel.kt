/*
 * Exports repository data to JSON or CSV, imports JSON from a picked URI, lists, shares, mails and
 * deletes export files, and reports app version details. Each action writes its outcome into one
 * message flow, which observers read and reset with clearMessage; a newer result overwrites an
 * unread one. Exports and imports launch in viewModelScope and raise isLoading while they run.
 * Statistics and the file list load once at creation and reload after successful exports, imports
 * or deletions, while sharing, mailing and version lookup run on the caller's thread.
 */
package com.calraria.liang.zhan.presentation.viewmodel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calraria.liang.zhan.data.repository.DataManagementRepository
import com.calraria.liang.zhan.data.repository.DataStatistics
import com.calraria.liang.zhan.util.DataExportImportUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val dataManagementRepository: DataManagementRepository,
    @ApplicationContext private val context: Context
) : ViewModel() {
    
    // 状态
    private val _isLoading = MutableStateFlow(false)
    /**
     * True only while an export or import coroutine runs; the finally blocks reset it even when
     * the repository throws.
     */
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()
    
    private val _message = MutableStateFlow<String?>(null)
    /**
     * Null means nothing to show; each action replaces it with its latest outcome text, including
     * exception messages.
     */
    val message: StateFlow<String?> = _message.asStateFlow()
    
    private val _dataStatistics = MutableStateFlow(DataStatistics())
    /**
     * Holds a default DataStatistics until the first load finishes, so observers briefly see those
     * defaults.
     */
    val dataStatistics: StateFlow<DataStatistics> = _dataStatistics.asStateFlow()
    
    private val _exportFiles = MutableStateFlow<List<File>>(emptyList())
    /**
     * Empty until the first load completes; a failed reload keeps the previous list.
     */
    val exportFiles: StateFlow<List<File>> = _exportFiles.asStateFlow()
    
    /**
     * Both loads launch separate coroutines, so they finish in no fixed order.
     */
    init {
        loadDataStatistics()
        loadExportFiles()
    }
    
    /**
     * 加载数据统计信息
     */
    fun loadDataStatistics() {
        viewModelScope.launch {
            try {
                val statistics = dataManagementRepository.getDataStatistics()
                _dataStatistics.value = statistics
            } catch (e: Exception) {
                // On failure the earlier statistics stay in place and only the message reports the
                // error.
                _message.value = "加载统计信息失败：${e.message}"
            }
        }
    }
    
    /**
     * 加载导出文件列表
     */
    fun loadExportFiles() {
        viewModelScope.launch {
            try {
                val files = dataManagementRepository.getExportFiles()
                _exportFiles.value = files
            } catch (e: Exception) {
                _message.value = "加载文件列表失败：${e.message}"
            }
        }
    }
    
    /**
     * 导出数据到JSON
     */
    fun exportDataToJson() {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                val file = dataManagementRepository.exportAllDataToJson()
                // A null file counts as failure without an exception and gives the plain failure
                // text.
                if (file != null) {
                    _message.value = "导出成功：${file.name}"
                    // The refresh runs as its own coroutine, so isLoading can turn false before
                    // the new file appears in the list.
                    loadExportFiles()
                } else {
                    _message.value = "导出失败"
                }
            } catch (e: Exception) {
                _message.value = "导出失败：${e.message}"
            } finally {
                _isLoading.value = false
            }
        }
    }
    
    /**
     * 导出数据到CSV
     */
    fun exportDataToCsv() {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                val file = dataManagementRepository.exportAllDataToCsv()
                if (file != null) {
                    _message.value = "导出成功：${file.name}"
                    loadExportFiles()
                } else {
                    _message.value = "导出失败"
                }
            } catch (e: Exception) {
                _message.value = "导出失败：${e.message}"
            } finally {
                _isLoading.value = false
            }
        }
    }
    
    /**
     * 发送邮件
     */
    fun sendFileByEmail(file: File) {
        // Not launched in a coroutine: the util call runs on the calling thread, and a true result
        // only leads to the text saying the mail app was opened, not that anything was sent.
        try {
            if (DataExportImportUtils.sendFileByEmail(context, file)) {
                _message.value = "已打开邮件应用，请选择发送"
            } else {
                _message.value = "发送失败"
            }
        } catch (e: Exception) {
            _message.value = "发送失败：${e.message}"
        }
    }
    
    /**
     * 分享文件
     */
    fun shareFile(file: File) {
        try {
            if (DataExportImportUtils.shareFile(context, file)) {
                _message.value = "已打开分享界面"
            } else {
                _message.value = "分享失败"
            }
        } catch (e: Exception) {
            _message.value = "分享失败：${e.message}"
        }
    }
    
    /**
     * 从URI导入数据
     */
    fun importDataFromUri(uri: Uri) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                val content = DataExportImportUtils.readFileFromUri(context, uri)
                // A null read and a false import result give different messages, separating an
                // unreadable file from rejected content.
                if (content != null) {
                    val success = dataManagementRepository.importDataFromJson(content)
                    if (success) {
                        _message.value = "导入成功"
                        // Only statistics reload after an import; the export file list stays as it
                        // was.
                        loadDataStatistics()
                    } else {
                        _message.value = "导入失败：文件格式不正确"
                    }
                } else {
                    _message.value = "导入失败：无法读取文件"
                }
            } catch (e: Exception) {
                _message.value = "导入失败：${e.message}"
            } finally {
                _isLoading.value = false
            }
        }
    }
    
    /**
     * 删除导出文件
     */
    fun deleteExportFile(file: File) {
        viewModelScope.launch {
            try {
                // Only a successful delete reloads the list; a false result leaves it unchanged.
                val success = dataManagementRepository.deleteExportFile(file)
                if (success) {
                    _message.value = "文件删除成功"
                    loadExportFiles()
                } else {
                    _message.value = "文件删除失败"
                }
            } catch (e: Exception) {
                _message.value = "删除失败：${e.message}"
            }
        }
    }
    
    /**
     * 清除消息
     */
    fun clearMessage() {
        _message.value = null
    }
    
    /**
     * 获取应用版本信息
     */
    fun getAppInfo(): AppInfo {
        return try {
            // Flag 0 asks for basic package info. A null versionName falls back to "1.0", and any
            // lookup exception returns a default AppInfo instead of propagating.
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            AppInfo(
                packageInfo.versionName ?: "1.0",
                packageInfo.longVersionCode.toString(),
                context.packageName
            )
        } catch (e: Exception) {
            AppInfo()
        }
    }
}
