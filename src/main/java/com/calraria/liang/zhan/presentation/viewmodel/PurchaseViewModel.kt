/*
 * Holds the state of a purchase entry form and saves it as a purchase record. Each input is a
 * private MutableStateFlow exposed read-only, and the update methods write to it. The numeric
 * fields are stripped to digits and dots. netWeight, totalPrice and isFormValid are derived with
 * combine and stateIn in viewModelScope, and WhileSubscribed keeps them computing only while
 * collected. savePurchaseRecord checks the contact and the validity flag, then in a coroutine
 * resolves the contact, inserts the record, inserts images under the returned record id, sets
 * saveSuccess and clears the form.
 */
package com.calraria.liang.zhan.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calraria.liang.zhan.data.model.Contact
import com.calraria.liang.zhan.data.model.PurchaseImage
import com.calraria.liang.zhan.data.model.PurchaseRecord
import com.calraria.liang.zhan.data.repository.ContactRepository
import com.calraria.liang.zhan.data.repository.PurchaseRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * 采购记录输入页面的ViewModel
 */
@HiltViewModel
class PurchaseViewModel @Inject constructor(
    private val purchaseRepository: PurchaseRepository,
    private val contactRepository: ContactRepository
) : ViewModel() {

    // 选中的图片路径列表
    private val _selectedImages = MutableStateFlow<List<String>>(emptyList())
    val selectedImages: StateFlow<List<String>> = _selectedImages.asStateFlow()

    // 选中的联系人
    private val _selectedContact = MutableStateFlow<Contact?>(null)
    val selectedContact: StateFlow<Contact?> = _selectedContact.asStateFlow()

    // 采购日期
    private val _purchaseDate = MutableStateFlow(LocalDate.now())
    val purchaseDate: StateFlow<LocalDate> = _purchaseDate.asStateFlow()

    // 毛重
    private val _grossWeight = MutableStateFlow("")
    val grossWeight: StateFlow<String> = _grossWeight.asStateFlow()

    // 皮重
    private val _tareWeight = MutableStateFlow("")
    val tareWeight: StateFlow<String> = _tareWeight.asStateFlow()

    // 单价
    private val _unitPrice = MutableStateFlow("")
    val unitPrice: StateFlow<String> = _unitPrice.asStateFlow()

    // 备注
    private val _remarks = MutableStateFlow("")
    val remarks: StateFlow<String> = _remarks.asStateFlow()

    // 计算后的净重
    val netWeight: StateFlow<BigDecimal> = combine(
        _grossWeight,
        _tareWeight
    ) { gross, tare ->
        try {
            // A blank field counts as zero, so net weight shows while only one field is filled:
            // gross "12.5" with tare "" gives 12.5. Input such as "1.2.3" passes the digit filter
            // but throws NumberFormatException, which the catch below turns into zero.
            val grossDecimal = if (gross.isBlank()) BigDecimal.ZERO else BigDecimal(gross)
            val tareDecimal = if (tare.isBlank()) BigDecimal.ZERO else BigDecimal(tare)
            val net = grossDecimal.subtract(tareDecimal)
            // A negative result is clamped: gross 5 and tare 8 give 0 rather than -3.
            if (net < BigDecimal.ZERO) BigDecimal.ZERO else net
        } catch (e: NumberFormatException) {
            BigDecimal.ZERO
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), BigDecimal.ZERO)

    // 计算后的总价
    val totalPrice: StateFlow<BigDecimal> = combine(
        netWeight,
        _unitPrice
    ) { net, price ->
        try {
            val priceDecimal = if (price.isBlank()) BigDecimal.ZERO else BigDecimal(price)
            // Only the total is rounded, to two places with HALF_UP: net 12.5 times price 3.333 is
            // 41.6625, which becomes 41.66.
            net.multiply(priceDecimal).setScale(2, RoundingMode.HALF_UP)
        } catch (e: NumberFormatException) {
            BigDecimal.ZERO
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), BigDecimal.ZERO)

    // 数据验证状态
    val isFormValid: StateFlow<Boolean> = combine(
        _selectedContact,
        _grossWeight,
        _tareWeight,
        _unitPrice
    ) { contact, gross, tare, price ->
        contact != null && 
        gross.isNotBlank() && 
        tare.isNotBlank() && 
        price.isNotBlank() &&
        try {
            // Unlike the derived values, a blank does not count as zero here, and all three fields
            // must parse. Gross must be positive and at least the tare, tare may be zero, and
            // price must be positive. Gross 10 with tare 10 is valid and gives a net of 0.
            val grossDecimal = BigDecimal(gross)
            val tareDecimal = BigDecimal(tare)
            val priceDecimal = BigDecimal(price)
            grossDecimal > BigDecimal.ZERO && 
            tareDecimal >= BigDecimal.ZERO &&
            priceDecimal > BigDecimal.ZERO &&
            grossDecimal >= tareDecimal
        } catch (e: NumberFormatException) {
            false
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    /**
     * 更新选中的联系人
     */
    fun updateSelectedContact(contact: Contact?) {
        // Passing null clears the selection, which also makes isFormValid false.
        _selectedContact.value = contact
    }

    /**
     * 更新采购日期
     */
    fun updatePurchaseDate(date: LocalDate) {
        _purchaseDate.value = date
    }

    /**
     * 更新毛重
     */
    fun updateGrossWeight(weight: String) {
        // 只允许数字和小数点
        _grossWeight.value = weight.filter { it.isDigit() || it == '.' }
    }

    /**
     * 更新皮重
     */
    fun updateTareWeight(weight: String) {
        // 只允许数字和小数点
        _tareWeight.value = weight.filter { it.isDigit() || it == '.' }
    }

    /**
     * 更新单价
     */
    fun updateUnitPrice(price: String) {
        // 只允许数字和小数点
        _unitPrice.value = price.filter { it.isDigit() || it == '.' }
    }

    /**
     * 更新备注
     */
    fun updateRemarks(remarks: String) {
        _remarks.value = remarks
    }

    /**
     * 保存采购记录
     */
    fun savePurchaseRecord() {
        val contact = _selectedContact.value
        // The contact is checked before the general validity flag so the user gets the more
        // specific message.
        if (contact == null) {
            _errorMessage.value = "请选择联系人"
            return
        }

        if (!isFormValid.value) {
            _errorMessage.value = "请填写完整的必填信息"
            return
        }

        // The field values are read inside the coroutine, so they reflect the form at the moment
        // it runs.
        viewModelScope.launch {
            _isLoading.value = true
            _errorMessage.value = null

            try {
                // 验证数据
                val gross = BigDecimal(_grossWeight.value)
                // Any parse failure or repository exception goes to the catch below. It becomes an
                // error message, and the form is kept for correction.
                val tare = BigDecimal(_tareWeight.value)
                // Net weight and total are taken from the derived flows rather than recomputed, so
                // the stored values match what was displayed.
                val net = netWeight.value
                val price = BigDecimal(_unitPrice.value)
                val total = totalPrice.value

                // 获取或创建联系人
                val finalContact = contactRepository.getOrCreateContact(
                    name = contact.name,
                    phone = contact.phone
                )

                // 创建采购记录
                val purchaseRecord = PurchaseRecord(
                    contactId = finalContact.id,
                    contactName = finalContact.name,
                    contactPhone = finalContact.phone,
                    purchaseDate = _purchaseDate.value,
                    grossWeight = gross,
                    tareWeight = tare,
                    netWeight = net,
                    unitPrice = price,
                    totalPrice = total,
                    remarks = _remarks.value.trim()
                )

                // 保存采购记录
                val recordId = purchaseRepository.insertPurchaseRecord(purchaseRecord)
                
                // 保存图片
                if (_selectedImages.value.isNotEmpty()) {
                    val images = _selectedImages.value.map { imagePath ->
                        PurchaseImage(
                            purchaseRecordId = recordId,
                            imagePath = imagePath
                        )
                    }
                    purchaseRepository.insertImages(images)
                }

                // clearForm does not reset this flag, so it stays true until clearSaveSuccess is
                // called.
                _saveSuccess.value = true
                clearForm()

            } catch (e: Exception) {
                _errorMessage.value = "保存失败：${e.message}"
            } finally {
                // Runs on both success and failure, so the loading indicator always ends.
                _isLoading.value = false
            }
        }
    }

    /**
     * 清空表单
     */
    fun clearForm() {
        _selectedContact.value = null
        // The date resets to today, not to the previously chosen date.
        _purchaseDate.value = LocalDate.now()
        _grossWeight.value = ""
        _tareWeight.value = ""
        _unitPrice.value = ""
        _remarks.value = ""
        _selectedImages.value = emptyList()
    }

    /**
     * 添加图片
     */
    fun addImage(imagePath: String) {
        // The list is copied and reassigned because mutating the current list in place would not
        // emit a new value. The same path can be added more than once.
        val currentImages = _selectedImages.value.toMutableList()
        currentImages.add(imagePath)
        _selectedImages.value = currentImages
    }

    /**
     * 删除图片
     */
    fun removeImage(imagePath: String) {
        val currentImages = _selectedImages.value.toMutableList()
        // Removes only the first matching path. An absent path leaves the contents unchanged.
        currentImages.remove(imagePath)
        _selectedImages.value = currentImages
    }

    /**
     * 设置图片列表
     */
    fun setImages(images: List<String>) {
        // Replaces the whole selection, including paths added through addImage.
        _selectedImages.value = images
    }

    /**
     * 清除错误信息
     */
    fun clearError() {
        _errorMessage.value = null
    }

    /**
     * 清除保存成功状态
     */
    fun clearSaveSuccess() {
        _saveSuccess.value = false
    }

    /**
     * 加载上次输入的单价（尚未实现）
     */
    fun loadLastUnitPrice() {
        viewModelScope.launch {
        }
    }

    // UI状态
    private val _isLoading = MutableStateFlow(false)
    /**
     * isLoading is true only while the save coroutine is running.
     */
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _errorMessage = MutableStateFlow<String?>(null)
    /**
     * errorMessage is set by savePurchaseRecord and cleared by clearError or when a save starts.
     */
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    private val _saveSuccess = MutableStateFlow(false)
    /**
     * saveSuccess is set after a completed save and reset only by clearSaveSuccess.
     */
    val saveSuccess: StateFlow<Boolean> = _saveSuccess.asStateFlow()
}
