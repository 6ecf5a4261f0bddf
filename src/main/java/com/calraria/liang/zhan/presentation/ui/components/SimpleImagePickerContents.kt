/*
 * Defines the fixed button, icon and title contents used by SimpleImagePicker. Four private
 * RowScope extensions lay out button labels. Six objects each expose one of them, or an inline
 * lambda, as a composable function value in INSTANCE. Each value is created once, when its object
 * is first accessed, so it is the same instance on every recomposition.
 */
package com.calraria.liang.zhan.presentation.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Contents of the SimpleImagePicker buttons and dialog, wrapped by ComposableSingletons$SimpleImagePickerKt

@Composable
private fun RowScope.TakePhotoContent() {
    // The icon is 18 dp with a 4 dp gap before the text. contentDescription is null since the
    // label names the action.
    Icon(Icons.Filled.Add, contentDescription = null, modifier = Modifier.size(18.dp))
    Spacer(modifier = Modifier.width(4.dp))
    Text("拍照")
}

@Composable
private fun RowScope.PickFromGalleryContent() {
    Icon(Icons.Filled.Search, contentDescription = null, modifier = Modifier.size(18.dp))
    Spacer(modifier = Modifier.width(4.dp))
    Text("相册")
}

@Composable
private fun RowScope.ConfirmRemoveContent() {
    Text("删除")
}

@Composable
private fun RowScope.CancelRemoveContent() {
    Text("取消")
}

// 拍照按钮内容
internal object `ComposableSingletons$SimpleImagePickerKt$1` {
    /**
     * A reference to the RowScope extension matches the RowScope receiver that Button's content
     * expects.
     */
    val INSTANCE: @Composable RowScope.() -> Unit = RowScope::TakePhotoContent
}

// 相册按钮内容
internal object `ComposableSingletons$SimpleImagePickerKt$2` {
    val INSTANCE: @Composable RowScope.() -> Unit = RowScope::PickFromGalleryContent
}

// 图片右上角的删除图标
internal object `ComposableSingletons$SimpleImagePickerKt$3` {
    /**
     * This value has no RowScope receiver because IconButton content takes none. Here the icon
     * alone carries the description read by screen readers.
     */
    val INSTANCE: @Composable () -> Unit = {
        Icon(Icons.Filled.Close, contentDescription = "删除图片")
    }
}

// 删除确认对话框的确认按钮内容
internal object `ComposableSingletons$SimpleImagePickerKt$4` {
    val INSTANCE: @Composable RowScope.() -> Unit = RowScope::ConfirmRemoveContent
}

// 删除确认对话框的取消按钮内容
internal object `ComposableSingletons$SimpleImagePickerKt$5` {
    val INSTANCE: @Composable RowScope.() -> Unit = RowScope::CancelRemoveContent
}

// 删除确认对话框的标题
internal object `ComposableSingletons$SimpleImagePickerKt$6` {
    /**
     * AlertDialog's title takes a plain composable, so there is no receiver here either.
     */
    val INSTANCE: @Composable () -> Unit = {
        Text("确定删除这张图片吗？")
    }
}
