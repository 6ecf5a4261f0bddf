package com.calraria.liang.zhan.util

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import java.util.UUID

/**
 * Purchase photos are copied into the app's own storage (filesDir/images) so a record keeps them
 * after the source picture is gone; the camera writes into a temporary file in cacheDir/camera.
 */
object ImageUtils {

    private const val IMAGE_DIR = "images"
    private const val CAMERA_DIR = "camera"

    /**
     * 复制图片到应用内部存储，返回文件的绝对路径，失败时返回null
     */
    fun saveImageToInternalStorage(context: Context, uri: Uri): String? {
        return try {
            val dir = File(context.filesDir, IMAGE_DIR)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            // The name joins the milliseconds and a random UUID, so two copies in the same
            // millisecond still get different files. The extension is always .jpg, whatever the
            // source type.
            val file = File(dir, "IMG_${System.currentTimeMillis()}_${UUID.randomUUID()}.jpg")
            // When the resolver gives no stream, null is returned before the target file is ever
            // opened for writing.
            val input = context.contentResolver.openInputStream(uri) ?: return null
            input.use { source ->
                file.outputStream().use { target -> source.copyTo(target) }
            }
            file.absolutePath
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 删除图片文件
     */
    fun deleteImageFile(path: String): Boolean {
        return try {
            // Deleting returns false when nothing was deleted, for example when the file is
            // already gone.
            File(path).delete()
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 为相机拍照创建临时文件，返回其FileProvider URI
     */
    fun createTempImageUri(context: Context): Uri {
        val dir = File(context.cacheDir, CAMERA_DIR)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // createTempFile creates the empty file at once, so the camera has an existing target.
        // Nothing here deletes it.
        val file = File.createTempFile("CAMERA_${System.currentTimeMillis()}_", ".jpg", dir)
        // The authority is packageName + ".fileprovider". A provider must be declared with that
        // same authority, or this call fails.
        return FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
    }
}
