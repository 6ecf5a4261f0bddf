/*
 * Drives the purchase entry tab of MainActivity under Robolectric, and also tests ImageViewModel
 * and PurchaseViewModel directly. The UI tests seed contacts through a Room instance opened on the
 * file name liangzhan_database and type into fields found by their label text. They answer picker
 * and camera requests through Robolectric's activity shadow, then read saved rows back through the
 * same instance. waitFor advances the main looper in 100 ms steps between checks, so time-delayed
 * work posted there gets to run while the test polls. Every helper that clicks or types first
 * scrolls the first scrollable node to its target.
 */
package com.calraria.liang.zhan.presentation.ui.purchase

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.calraria.liang.zhan.MainActivity
import com.calraria.liang.zhan.clearFileProviderCache
import com.calraria.liang.zhan.data.database.LiangZhanDatabase
import com.calraria.liang.zhan.data.database.dao.PurchaseImageDao
import com.calraria.liang.zhan.data.model.Contact
import com.calraria.liang.zhan.data.model.PurchaseImage
import com.calraria.liang.zhan.data.repository.ContactRepository
import com.calraria.liang.zhan.data.repository.PurchaseRepository
import com.calraria.liang.zhan.presentation.viewmodel.ImageViewModel
import com.calraria.liang.zhan.presentation.viewmodel.PurchaseViewModel
import java.io.File
import java.math.BigDecimal
import java.time.Duration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PurchaseScreenTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Built for each test instance and closed in close after each test. The assertions read saved
     * rows through it, so they depend on the app using the same file name.
     */
    private val db = Room.databaseBuilder(context, LiangZhanDatabase::class.java, "liangzhan_database").build()

    @After fun close() = db.close()

    /**
     * Contacts are inserted before the tab is opened so its contact list loads them. The Role.Tab
     * matcher keeps the click on the navigation tab and off any other node that reads 回收录入.
     */
    private fun openTab(vararg contacts: Contact) {
        runBlocking { contacts.forEach { db.contactDao().insertContact(it) } }
        rule.onNode(hasText("回收录入") and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).performClick()
        rule.waitForIdle()
    }

    /**
     * Passes when the text's presence equals present, so waitFor(text, false) waits for a node to
     * disappear. idleFor moves the main looper's clock ahead by 100 ms on every poll, which lets
     * time-delayed work posted to it run.
     */
    private fun waitFor(text: String, present: Boolean = true) = rule.waitUntil(5000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() == present
    }

    /**
     * onFirst takes the first scrollable node only, so any field or button reached through this
     * helper must be inside it.
     */
    private fun show(text: String) = rule.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText(text))

    private fun type(label: String, text: String) {
        show(label)
        // performTextReplacement overwrites whatever the field held, so typing 皮重 twice leaves
        // only the second value.
        rule.onNode(hasSetTextAction() and hasText(label)).performTextReplacement(text)
    }

    private fun click(text: String) {
        show(text)
        rule.onNodeWithText(text).performClick()
        rule.waitForIdle()
    }

    /**
     * The button launches an activity for a result; the test takes that pending request from the
     * activity shadow and answers it with RESULT_OK and the intent from result. result is called
     * only after the click, so it can work with files the app created for the request. The helper
     * then waits for the photo count to read 1.
     */
    private fun addImage(button: String, result: () -> Intent) {
        click(button)
        val activity = shadowOf(rule.activity)
        activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK, result())
        waitFor("照片 (1)")
    }

    /**
     * compareTo ignores scale, so "12.0" matches a stored 12.00, where equals would not.
     */
    private fun same(expected: String, actual: BigDecimal) = assertEquals(0, BigDecimal(expected).compareTo(actual))

    @Test fun savesRecordEnteredOnScreen() {
        openTab(Contact(name = "张三", phone = "13800001111"))
        waitFor("张三")
        click("张三")
        // Selecting the contact shows its name and phone joined by two spaces.
        waitFor("张三  13800001111")
        type("毛重 (斤)", "12.5")
        type("单价 (元/斤)", "3.25")
        // Before any tare is typed, the total is 12.5 × 3.25 = 40.625, shown as 40.63.
        show("40.63")
        type("皮重 (斤)", "13")
        // A tare of 13 exceeds the gross weight of 12.5, and the test expects 0.00 to appear.
        show("0.00")
        type("皮重 (斤)", "0.5")
        // With a tare of 0.5, the net weight is 12.0 and the total is 12.0 × 3.25 = 39.00.
        show("12.0")
        show("39.00")
        type("备注", "一等粮")
        // A two-byte file in the cache directory is returned as the gallery pick through a file
        // URI.
        val picked = File(context.cacheDir, "picked.jpg").apply { writeBytes(byteArrayOf(1, 2)) }
        addImage("相册") { Intent().setData(Uri.fromFile(picked)) }
        click("保存回收记录")
        waitFor("保存成功")

        // single fails unless exactly one purchase row was saved.
        val record = runBlocking { db.purchaseRecordDao().getAllPurchaseRecords().first() }.single()
        assertEquals("张三", record.contactName)
        same("12.5", record.grossWeight)
        same("0.5", record.tareWeight)
        same("12.0", record.netWeight)
        same("3.25", record.unitPrice)
        same("39.00", record.totalPrice)
        assertEquals("一等粮", record.remarks)
        val image = runBlocking { db.purchaseImageDao().getImagesByPurchaseRecordId(record.id).first() }.single()
        // The saved image path must lie under filesDir and must exist, so the picked cache file is
        // expected to be copied into app storage.
        assertTrue(image.imagePath.startsWith(context.filesDir.path) && File(image.imagePath).exists())

        // Dismissing the success dialog with 确定 is expected to clear the chosen contact, shown as
        // 未选择联系人.
        rule.onNodeWithText("确定").performClick()
        show("未选择联系人")
    }

    @Test fun searchesContactsByNameOrPhone() {
        openTab(Contact(name = "张三", phone = "13800001111"), Contact(name = "李四", phone = "13900002222"))
        waitFor("李四")
        // 张 matches only 张三's name, and 0002222 occurs only in 李四's phone 13900002222, so each
        // search leaves a single contact.
        type("搜索联系人（姓名或手机号）", "张")
        waitFor("李四", present = false)
        waitFor("张三")
        type("搜索联系人（姓名或手机号）", "0002222")
        waitFor("张三", present = false)
        waitFor("李四")
    }

    @Test fun addsContactOnlyWithNameAndPhone() {
        openTab()
        click("新增联系人")
        type("姓名", "王五")
        // With a name but no phone, 添加 must not add anyone: no contact gets selected, and the
        // dialog's 姓名 field is still present.
        click("添加")
        waitFor("未选择联系人")
        rule.onNode(hasSetTextAction() and hasText("姓名")).assertExists()
        type("手机号", "13700003333")
        click("添加")
        // With both fields filled, the new contact is added and becomes the selected one.
        waitFor("王五  13700003333")
    }

    @Test fun takenPhotoIsCopiedAndRemovingDeletesCopy() {
        clearFileProviderCache()
        openTab()
        val bytes = byteArrayOf(1, 2, 3)
        // single expects the app to have created exactly one file under cacheDir/camera before the
        // camera request. The callback writes three bytes into it as a camera would and returns an
        // empty intent.
        addImage("拍照") { File(context.cacheDir, "camera").listFiles()!!.single().writeBytes(bytes); Intent() }
        // The copy under filesDir/images must hold the same bytes. Removing the photo after
        // confirming 删除 must delete that copy.
        val copy = File(context.filesDir, "images").listFiles()!!.single()
        assertTrue(copy.readBytes().contentEquals(bytes))
        rule.onNodeWithContentDescription("删除图片").performClick()
        rule.onNodeWithText("删除").performClick()
        waitFor("照片 (0)")
        assertFalse(copy.exists())
    }

    @Test fun loadingAnotherRecordsImagesStopsTheEarlierOne() {
        // One controllable flow per record.
        val flows = mutableMapOf<Long, MutableStateFlow<List<PurchaseImage>>>()
        // Delegates every DAO method to the real one except getImagesByPurchaseRecordId. That
        // method hands back one MutableStateFlow per record id, so the test decides when each
        // record's images arrive.
        val dao = object : PurchaseImageDao by db.purchaseImageDao() {
            override fun getImagesByPurchaseRecordId(purchaseRecordId: Long) =
                flows.getOrPut(purchaseRecordId) { MutableStateFlow(emptyList()) }
        }
        val vm = ImageViewModel(PurchaseRepository(db.purchaseRecordDao(), dao), context)
        // Record 1's flow receives its value only after record 2's. currentImages must still hold
        // b.jpg, so the first load's collection has to have stopped.
        vm.loadImages(1)
        vm.loadImages(2)
        flows.getValue(2).value = listOf(PurchaseImage(purchaseRecordId = 2, imagePath = "b.jpg"))
        shadowOf(Looper.getMainLooper()).idle()
        flows.getValue(1).value = listOf(PurchaseImage(purchaseRecordId = 1, imagePath = "a.jpg"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("b.jpg"), vm.currentImages.value)
    }

    @Test fun savingWithoutContactAsksForOne() {
        // Built directly without the UI; saving with no contact chosen must set the error message
        // 请选择联系人.
        val vm = PurchaseViewModel(PurchaseRepository(db.purchaseRecordDao(), db.purchaseImageDao()), ContactRepository(db.contactDao()))
        vm.savePurchaseRecord()
        assertEquals("请选择联系人", vm.errorMessage.value)
    }
}
