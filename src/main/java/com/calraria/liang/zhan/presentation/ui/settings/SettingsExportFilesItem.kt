/*
 * Builds the export files list item. It passes the current file list to ExportFilesManagementCard,
 * along with view model callbacks for email, share, delete and reload.
 */
package com.calraria.liang.zhan.presentation.ui.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.calraria.liang.zhan.presentation.viewmodel.SettingsViewModel
import java.io.File

fun SettingsExportFilesItem(
    viewModel: SettingsViewModel,
    exportFiles: State<List<File>>
): @Composable LazyItemScope.() -> Unit = {
    val onSendByEmail = remember(viewModel) { viewModel::sendFileByEmail }
    val onShare = remember(viewModel) { viewModel::shareFile }
    val onDelete = remember(viewModel) { viewModel::deleteExportFile }
    val onLoad = remember(viewModel) { viewModel::loadExportFiles }

    ExportFilesManagementCard(
        exportFiles.value,
        onSendByEmail,
        onShare,
        onDelete,
        onLoad
    )
}
