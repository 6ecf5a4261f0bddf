package com.calraria.liang.zhan.presentation.viewmodel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calraria.liang.zhan.data.model.PurchaseImage
import com.calraria.liang.zhan.data.repository.PurchaseRepository
import com.calraria.liang.zhan.util.ImageUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ImageViewModel @Inject constructor(
    private val purchaseRepository: PurchaseRepository,
    @ApplicationContext private val context: Context
) : ViewModel() {

    private val _currentImages = MutableStateFlow<List<String>>(emptyList())
    val currentImages: StateFlow<List<String>> = _currentImages.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    private var loadJob: Job? = null

    // Paths the record has saved; their files are deleted only when a save drops them.
    private var storedPaths: List<String> = emptyList()

    /**
     * Collection runs until the next loadImages call or until the ViewModel is cleared, and each
     * emission overwrites currentImages, including paths added but not yet saved.
     */
    fun loadImages(purchaseRecordId: Long) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            purchaseRepository.getImagesByPurchaseRecordId(purchaseRecordId)
                .collect { images ->
                    storedPaths = images.map { it.imagePath }
                    _currentImages.value = storedPaths
                }
        }
    }

    fun addImage(uri: Uri) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                val imagePath = ImageUtils.saveImageToInternalStorage(context, uri)
                if (imagePath != null) {
                    // A new list is assigned because StateFlow compares by equality and would not
                    // emit if the same list were mutated in place.
                    val currentList = _currentImages.value.toMutableList()
                    currentList.add(imagePath)
                    _currentImages.value = currentList
                } else {
                    // A null path means the copy failed without throwing.
                    _errorMessage.value = "保存图片失败"
                }
            } catch (e: Exception) {
                _errorMessage.value = "添加图片失败：${e.message}"
            } finally {
                _isLoading.value = false
            }
        }
    }

    fun removeImage(imagePath: String) {
        viewModelScope.launch {
            try {
                // The path leaves the list before the file is deleted, so if deletion throws the
                // entry is already gone. A saved image keeps its file until a save drops it.
                val currentList = _currentImages.value.toMutableList()
                currentList.remove(imagePath)
                _currentImages.value = currentList
                if (imagePath !in storedPaths) ImageUtils.deleteImageFile(imagePath)
            } catch (e: Exception) {
                _errorMessage.value = "删除图片失败：${e.message}"
            }
        }
    }

    /**
     * Replaces every stored image of the record with the current list: old rows are deleted first,
     * so an empty list leaves the record with none; then the files of saved images that the list
     * dropped are deleted. Any exception sets errorMessage and returns false.
     */
    suspend fun saveImagesToDatabase(purchaseRecordId: Long): Boolean {
        return try {
            // Read before the delete, whose change loadImages' collector may echo back as an
            // empty list.
            val paths = _currentImages.value
            val droppedPaths = storedPaths - paths.toSet()
            // 先删除该购买记录的所有旧图片
            purchaseRepository.deleteImagesByPurchaseRecordId(purchaseRecordId)

            // 添加新的图片
            val images = paths.map { path ->
                PurchaseImage(
                    purchaseRecordId = purchaseRecordId,
                    imagePath = path
                )
            }

            // An empty list needs no insert; the delete above already cleared the record.
            if (images.isNotEmpty()) {
                purchaseRepository.insertImages(images)
            }
            droppedPaths.forEach { ImageUtils.deleteImageFile(it) }
            true
        } catch (e: Exception) {
            _errorMessage.value = "保存图片到数据库失败：${e.message}"
            false
        }
    }

    fun clearImages() {
        // Deletes the files of unsaved images as well as emptying the list; saved ones go when a
        // save drops them.
        _currentImages.value.filter { it !in storedPaths }.forEach { ImageUtils.deleteImageFile(it) }
        _currentImages.value = emptyList()
    }

    fun createTempImageUri(): Uri {
        return ImageUtils.createTempImageUri(context)
    }

    fun clearError() {
        _errorMessage.value = null
    }
}
