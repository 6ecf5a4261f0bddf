package com.calraria.liang.zhan.presentation.ui.purchase

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.calraria.liang.zhan.data.model.PurchaseImage

/**
 * One photo of a purchase record, decoded from its file; a file that cannot be decoded shows a
 * placeholder instead.
 */
@Composable
fun PurchaseDetailImageContent(image: PurchaseImage) {
    val bitmap = remember(image.imagePath) {
        BitmapFactory.decodeFile(image.imagePath)
    }
    if (bitmap != null) {
        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = "回收图片",
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp),
            contentScale = ContentScale.Crop
        )
    } else {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp)
                .background(MaterialTheme.colorScheme.surfaceVariant),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "图片无法加载",
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}
