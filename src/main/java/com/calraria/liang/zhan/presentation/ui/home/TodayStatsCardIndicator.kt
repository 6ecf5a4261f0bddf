/*
 * The loading flag is fixed when the object is built, so the shown content changes only when a new
 * instance is created. invoke picks between a spinner and an icon, both tinted onPrimaryContainer.
 */
package com.calraria.liang.zhan.presentation.ui.home

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** 今日统计卡片刷新按钮内容：加载中显示进度圈，否则显示刷新图标。 */
internal class TodayStatsCardIndicator(
    private val isLoading: Boolean
) {
    @Composable
    fun invoke() {
        if (isLoading) {
            // With no progress value the spinner turns indefinitely; at 16.dp with a 2.dp stroke
            // it is drawn smaller than the 20.dp icon.
            CircularProgressIndicator(
                modifier = Modifier.size(16.dp),
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                strokeWidth = 2.dp
            )
        } else {
            // The icon gives accessibility services a content description, which the spinner
            // lacks.
            Icon(
                imageVector = Icons.Filled.Refresh,
                contentDescription = "刷新",
                modifier = Modifier.size(20.dp),
                tint = MaterialTheme.colorScheme.onPrimaryContainer
            )
        }
    }
}
