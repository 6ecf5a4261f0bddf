/*
 * Holds the UI state for adding and removing purchase photos and drives two activity-result
 * launchers. A camera shot goes into a temporary Uri from ImageViewModel, kept in saveable state
 * until the result arrives; a gallery pick returns a content Uri. Either Uri goes through
 * copyImage, which copies the file on the IO dispatcher and reports the stored path. The list
 * itself belongs to the caller: this composable only shows selectedImages and reports additions
 * and removals. A path waits in imageToRemove until the dialog is confirmed or dismissed.
 */
package com.calraria.liang.zhan.presentation.ui.components

import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.calraria.liang.zhan.presentation.viewmodel.ImageViewModel
import com.calraria.liang.zhan.util.ImageUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Photos of a purchase: take one with the camera or pick one from the gallery. Each image is
 * copied into app storage and its path handed to onImageSelected; removing one (after confirming)
 * deletes its file and hands its path to onImageRemoved.
 *
 * This file declares no capture-free composable lambda: its fixed contents come from
 * ComposableSingletons$SimpleImagePickerKt, whose JVM name this file would otherwise generate too.
 */
@Composable
fun SimpleImagePicker(
    selectedImages: List<String>,
    onImageSelected: (String) -> Unit,
    onImageRemoved: (String) -> Unit,
    modifier: Modifier = Modifier,
    imageViewModel: ImageViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    // The scope is tied to this composable's place in the composition, so copies still running are
    // cancelled when it leaves.
    val scope = rememberCoroutineScope()
    // The camera writes into this Uri; kept across configuration changes while the camera is open.
    var cameraImageUri by rememberSaveable { mutableStateOf<Uri?>(null) }
    // Holds the path waiting for confirmation, and a non-null value shows the delete dialog. It
    // uses plain remember, so an open dialog is lost on rotation.
    var imageToRemove by remember { mutableStateOf<String?>(null) }

    // Copies the image into app storage off the main thread; a failed copy adds nothing.
    val copyImage: (Uri) -> Unit = { uri ->
        scope.launch {
            val path = withContext(Dispatchers.IO) {
                ImageUtils.saveImageToInternalStorage(context, uri)
            }
            if (path != null) {
                // Runs back in the composition's coroutine context once withContext returns, so
                // the caller can update its state directly.
                onImageSelected(path)
            }
        }
    }

    // TakePicture writes the image into the Uri it was launched with and reports only success. The
    // Uri must therefore be kept here to know which file to copy.
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        val uri = cameraImageUri
        if (success && uri != null) {
            copyImage(uri)
        }
        // The Uri is cleared after success and cancel alike, so the next result cannot reuse an
        // old one.
        cameraImageUri = null
    }

    // GetContent returns null when the user backs out without choosing.
    val galleryLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            copyImage(uri)
        }
    }

    Card(modifier = modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The count shows how many paths the caller passed in, e.g. 照片 (3) for three images.
            Text(
                text = "照片 (${selectedImages.size})",
                style = MaterialTheme.typography.titleMedium
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The Uri is stored before launching so the result callback can find it, even
                // after a configuration change.
                Button(
                    onClick = {
                        val uri = imageViewModel.createTempImageUri()
                        cameraImageUri = uri
                        cameraLauncher.launch(uri)
                    },
                    modifier = Modifier.weight(1f),
                    content = `ComposableSingletons$SimpleImagePickerKt`.takePhotoButtonContent.uncheckedCast()
                )
                OutlinedButton(
                    onClick = { galleryLauncher.launch("image/*") },
                    modifier = Modifier.weight(1f),
                    content = `ComposableSingletons$SimpleImagePickerKt`.pickFromGalleryButtonContent.uncheckedCast()
                )
            }
            // With no images, the row is left out entirely instead of taking up empty space.
            if (selectedImages.isNotEmpty()) {
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // No key is given, so items are keyed by position; each cell is a 100 dp
                    // square.
                    items(selectedImages) { path ->
                        Box(modifier = Modifier.size(100.dp)) {
                            // Decoding runs once per path and is kept while the path stays the
                            // same. A file that cannot be decoded yields null.
                            val bitmap = remember(path) { BitmapFactory.decodeFile(path)?.asImageBitmap() }
                            if (bitmap != null) {
                                Image(
                                    bitmap = bitmap,
                                    contentDescription = "图片",
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .clip(RoundedCornerShape(8.dp)),
                                    contentScale = ContentScale.Crop
                                )
                            } else {
                                // The placeholder keeps the cell's size and shape when the file
                                // cannot be read, so the remove button still has a place.
                                Box(
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .background(
                                            MaterialTheme.colorScheme.surfaceVariant,
                                            RoundedCornerShape(8.dp)
                                        )
                                )
                            }
                            // The tap only marks the path; deletion waits for the dialog.
                            IconButton(
                                onClick = { imageToRemove = path },
                                modifier = Modifier
                                    .align(Alignment.TopEnd)
                                    .size(32.dp),
                                content = `ComposableSingletons$SimpleImagePickerKt`.removeImageIcon as (@Composable () -> Unit)
                            )
                        }
                    }
                }
            }
        }
    }

    // Dismissing or cancelling only clears imageToRemove; both the file and the path stay.
    imageToRemove?.let { path ->
        AlertDialog(
            onDismissRequest = { imageToRemove = null },
            confirmButton = {
                TextButton(
                    onClick = {
                        // ImageViewModel deletes the file; the form then drops the path.
                        imageViewModel.removeImage(path)
                        onImageRemoved(path)
                        imageToRemove = null
                    },
                    content = `ComposableSingletons$SimpleImagePickerKt`.confirmRemoveButtonContent.uncheckedCast()
                )
            },
            dismissButton = {
                TextButton(
                    onClick = { imageToRemove = null },
                    content = `ComposableSingletons$SimpleImagePickerKt`.cancelRemoveButtonContent.uncheckedCast()
                )
            },
            title = `ComposableSingletons$SimpleImagePickerKt`.removeDialogTitle as (@Composable () -> Unit)
        )
    }
}
