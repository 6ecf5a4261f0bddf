package com.calraria.liang.zhan.presentation.ui.purchase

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
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.calraria.liang.zhan.data.model.PurchaseImage
import com.calraria.liang.zhan.data.model.PurchaseRecord
import com.calraria.liang.zhan.presentation.ui.components.formatAmount
import com.calraria.liang.zhan.presentation.viewmodel.PurchaseDetailViewModel
import java.time.format.DateTimeFormatter

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PurchaseDetailScreen(navController: NavHostController) {
    val viewModel: PurchaseDetailViewModel = hiltViewModel()
    // Read once, while this screen's entry is the current one.
    val recordId = remember {
        navController.currentBackStackEntry?.arguments?.getLong("recordId") ?: 0L
    }

    val purchaseRecord by viewModel.purchaseRecord.collectAsState()
    val purchaseImages by viewModel.purchaseImages.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val errorMessage by viewModel.errorMessage.collectAsState()

    LaunchedEffect(recordId) {
        viewModel.loadPurchaseRecord(recordId)
    }

    val navigateUp = remember(navController) { PurchaseDetailScreenNavigateUp(navController) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("回收详情") },
                navigationIcon = { navigateUp.invoke() }
            )
        }
    ) { innerPadding ->
        val record = purchaseRecord
        when {
            record != null -> {
                PurchaseDetailContent(
                    record = record,
                    images = purchaseImages,
                    contentPadding = innerPadding
                )
            }
            errorMessage != null -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(innerPadding),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = errorMessage ?: "",
                        color = MaterialTheme.colorScheme.error
                    )
                }
            }
            else -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(innerPadding),
                    contentAlignment = Alignment.Center
                ) {
                    if (isLoading) {
                        CircularProgressIndicator()
                    }
                }
            }
        }
    }
}

@Composable
private fun PurchaseDetailContent(
    record: PurchaseRecord,
    images: List<PurchaseImage>,
    contentPadding: PaddingValues
) {
    val dateFormatter = remember { DateTimeFormatter.ofPattern("yyyy-MM-dd") }
    val itemsKey = remember(images) {
        PurchaseDetailItemsKey({ (it as PurchaseImage).id }, images)
    }
    val itemsContentType = remember(images) {
        PurchaseDetailItemsContentType({ null }, images)
    }
    val itemsContent = remember(images) { PurchaseDetailItemsContent(images) }

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(contentPadding),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        item {
            Card(modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text(
                        text = "基本信息",
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    PurchaseDetailRow(label = "联系人", value = record.contactName)
                    PurchaseDetailRow(label = "手机号", value = record.contactPhone)
                    PurchaseDetailRow(label = "回收日期", value = record.purchaseDate.format(dateFormatter))
                    HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))
                    PurchaseDetailRow(label = "毛重", value = "${formatAmount(record.grossWeight)} kg")
                    PurchaseDetailRow(label = "皮重", value = "${formatAmount(record.tareWeight)} kg")
                    PurchaseDetailRow(label = "净重", value = "${formatAmount(record.netWeight)} kg")
                    HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))
                    PurchaseDetailRow(label = "单价", value = "¥${formatAmount(record.unitPrice)}/kg")
                    PurchaseDetailRow(label = "总价", value = "¥${formatAmount(record.totalPrice)}")
                    if (record.remarks.isNotBlank()) {
                        HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))
                        PurchaseDetailRow(label = "备注", value = record.remarks)
                    }
                }
            }
        }

        if (images.isNotEmpty()) {
            item {
                Text(
                    text = "图片（${images.size}）",
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold
                )
            }
            items(
                count = images.size,
                key = itemsKey,
                contentType = itemsContentType
            ) { index ->
                itemsContent.invoke(this, index)
            }
        }
    }
}

@Composable
private fun PurchaseDetailRow(label: String, value: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = label,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        Text(
            text = value,
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.Medium
        )
    }
}
