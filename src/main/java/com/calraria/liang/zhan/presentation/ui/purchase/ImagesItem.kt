/*
 * Renders the purchase form's image picker as one lazy list entry. It reads the selected image
 * list from observed state and routes add and remove events to the view model.
 */
package com.calraria.liang.zhan.presentation.ui.purchase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import com.calraria.liang.zhan.presentation.ui.components.SimpleImagePicker
import com.calraria.liang.zhan.presentation.viewmodel.PurchaseViewModel

class ImagesItem(
    private val viewModel: PurchaseViewModel,
    private val selectedImages: State<List<String>>,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Reading the state through delegation subscribes this composable, so it recomposes
        // whenever the list changes.
        val currentSelectedImages by selectedImages
        SimpleImagePicker(
            selectedImages = currentSelectedImages,
            onImageSelected = viewModel::addImage,
            onImageRemoved = viewModel::removeImage
        )
    }
}
