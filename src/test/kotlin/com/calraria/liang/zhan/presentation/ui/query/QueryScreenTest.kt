package com.calraria.liang.zhan.presentation.ui.query

import android.graphics.Bitmap
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.calraria.liang.zhan.MainActivity
import com.calraria.liang.zhan.data.database.LiangZhanDatabase
import com.calraria.liang.zhan.data.model.Contact
import com.calraria.liang.zhan.data.model.PurchaseImage
import com.calraria.liang.zhan.data.model.PurchaseRecord
import java.io.File
import java.math.BigDecimal
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QueryScreenTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val db by lazy {
        Room.databaseBuilder(ApplicationProvider.getApplicationContext(), LiangZhanDatabase::class.java, "liangzhan_database").build()
    }

    @After fun close() = db.close()

    private fun contact(name: String, phone: String) = runBlocking {
        Contact(name = name, phone = phone).let { it.copy(id = db.contactDao().insertContact(it)) }
    }

    private fun record(c: Contact, date: LocalDate, remarks: String) = runBlocking {
        db.purchaseRecordDao().insertPurchaseRecord(
            PurchaseRecord(
                contactId = c.id, contactName = c.name, contactPhone = c.phone, purchaseDate = date,
                grossWeight = BigDecimal(45), tareWeight = BigDecimal(5), netWeight = BigDecimal(40),
                unitPrice = BigDecimal("2.625"), totalPrice = BigDecimal(105), remarks = remarks
            )
        )
    }

    private fun click(text: String) {
        rule.onNodeWithText(text).performClick()
        rule.waitForIdle()
    }

    private fun found(m: SemanticsMatcher) =
        runCatching { rule.onNode(hasScrollToIndexAction()).performScrollToNode(m) }.isSuccess

    private fun found(text: String) = found(hasText(text, substring = true))

    private fun await(cond: () -> Boolean) = rule.waitUntil(5000) { cond() }

    @Test
    fun findsByContactAndDate_deletes_opensDetailWithPhotos() {
        val today = LocalDate.now()
        val zhang = contact("张三", "13800000001")
        val li = contact("李四", "13900000002")
        val kept = record(zhang, today, "张三今日玉米")
        record(zhang, today, "张三今日大豆")
        record(li, today.minusDays(40), "李四旧小麦")
        val photo = File(ApplicationProvider.getApplicationContext<android.content.Context>().filesDir, "p.png")
        photo.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        runBlocking {
            db.purchaseImageDao().insertImages(List(2) { PurchaseImage(purchaseRecordId = kept, imagePath = photo.path) })
        }

        click("查询记录")
        await { found("李四") }
        click("李四")
        click("查询")
        await { found("李四旧小麦") }
        assertFalse(found("张三今日玉米"))

        click("本月")
        await { found("张三今日玉米") }
        assertFalse(found("李四旧小麦"))
        assertTrue(found("张三今日大豆"))

        rule.onNode(hasContentDescription("删除") and hasAnyAncestor(hasText("张三今日大豆", substring = true)))
            .performClick()
        rule.waitForIdle()
        click("删除")
        await { !found("张三今日大豆") }
        assertTrue(found("张三今日玉米"))

        rule.onNodeWithText("张三今日玉米", substring = true).performClick()
        await { found("13800000001") }
        assertTrue(found("105.00") && found("张三今日玉米") && found("图片（2）"))
        assertTrue(found(hasContentDescription("回收图片")))
    }

    @Test
    fun recordGoneBeforeOpening_saysNotFound() {
        val id = record(contact("王五", "13700000003"), LocalDate.now(), "王五玉米")
        click("查询记录")
        click("查询")
        await { found("王五玉米") }
        runBlocking { db.purchaseRecordDao().deletePurchaseRecordById(id) }
        rule.onNodeWithText("王五玉米", substring = true).performClick()
        await { rule.onAllNodesWithText("记录未找到").fetchSemanticsNodes().isNotEmpty() }
    }
}
