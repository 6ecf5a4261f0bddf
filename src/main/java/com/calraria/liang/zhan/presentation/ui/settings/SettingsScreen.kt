/*
 * Assembles the settings screen from SettingsViewModel, which it gets through Hilt. The view
 * model's loading, message, statistics and export-file flows become Compose state. These are
 * collected without initial values, so they must be StateFlows. Five items in a LazyColumn inside
 * a Scaffold show statistics, export, import, export files and app information. A file chosen in
 * the system content picker goes to importDataFromUri. Each message from the view model is shown
 * as a snackbar, and clearMessage is called afterwards.
 */
package com.calraria.liang.zhan.presentation.ui.settings

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.calraria.liang.zhan.presentation.viewmodel.SettingsViewModel

/**
 * navController is accepted as a parameter, and every action goes through the view model or the
 * file picker.
 */
@Composable
fun SettingsScreen(
    navController: NavHostController
) {
    val viewModel: SettingsViewModel = hiltViewModel()
    // These values stay as State holders, not their .value, and that is how isLoading,
    // dataStatistics and exportFiles are handed to the item builders.
    val isLoading = viewModel.isLoading.collectAsState()
    val message = viewModel.message.collectAsState()
    val dataStatistics = viewModel.dataStatistics.collectAsState()
    val exportFiles = viewModel.exportFiles.collectAsState()
    // Keyed on the view model, getAppInfo runs once for each view model instance, not on every
    // recomposition.
    val appInfo = remember(viewModel) { viewModel.getAppInfo() }

    // 文件选择器：选中的文件交给视图模型导入
    val filePickerLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        uri?.let { viewModel.importDataFromUri(it) }
    }

    // remember keeps one SnackbarHostState across recompositions, so the host and the message
    // effect share it.
    val snackbarHostState = remember { SnackbarHostState() }

    // 显示消息，显示完毕后清除
    LaunchedEffect(message.value) {
        // showSnackbar suspends until the snackbar goes away, so clearMessage runs only after
        // display. If a new message changes the key sooner, the effect restarts with the new one
        // and the old clearMessage call is skipped.
        message.value?.let {
            snackbarHostState.showSnackbar(it)
            viewModel.clearMessage()
        }
    }

    // The Scaffold's inner padding is applied to the list so content does not sit under the
    // snackbar host area.
    Scaffold(
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // 数据统计
            item(content = SettingsStatisticsItem(dataStatistics))

            // 数据导出
            item(content = SettingsDataExportItem(viewModel, isLoading))

            // 数据导入
            item(content = SettingsDataImportItem(isLoading, filePickerLauncher))

            // 导出文件管理
            item(content = SettingsExportFilesItem(viewModel, exportFiles))

            // 应用信息
            item(content = SettingsAppInfoItem(appInfo))
        }
    }
}
