/*
 * Checks the query tab end to end: filtering by contact, the 本月 preset, deleting a record, and
 * opening a record's detail with its photos. A rule of order 0 writes two contacts, three
 * purchases and two image rows through its own Room instance, and closes it before the order-1
 * Compose rule launches MainActivity. The h2000dp qualifier gives a tall screen, and the test
 * clicks nodes without scrolling, so the rows are expected to be visible. Counts use substring
 * matching, so a node whose text merely contains the searched text counts.
 */
package com.calraria.liang.zhan.presentation.ui.query

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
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
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class QueryScreenTest {
    // Stored before the app opens its own database.
    @get:Rule(order = 0) val seed = object : ExternalResource() {
        // runBlocking keeps before from returning until every insert and the image write are done.
        override fun before() = runBlocking {
            val context = ApplicationProvider.getApplicationContext<Context>()
            val db = Room.databaseBuilder(context, LiangZhanDatabase::class.java, "liangzhan_database").build()
            // Returns the contact with the id Room generated, so records point at a real contact
            // id.
            suspend fun contact(name: String, phone: String) =
                Contact(name = name, phone = phone).let { it.copy(id = db.contactDao().insertContact(it)) }
            // Every record is 45 gross minus 5 tare, giving 40 net at 2.625, so 40 × 2.625 = 105,
            // later shown as ¥105.00.
            suspend fun record(c: Contact, date: LocalDate, remarks: String) = db.purchaseRecordDao().insertPurchaseRecord(
                PurchaseRecord(
                    contactId = c.id, contactName = c.name, contactPhone = c.phone, purchaseDate = date,
                    grossWeight = BigDecimal(45), tareWeight = BigDecimal(5), netWeight = BigDecimal(40),
                    unitPrice = BigDecimal("2.625"), totalPrice = BigDecimal(105), remarks = remarks
                )
            )
            val today = LocalDate.now()
            val zhang = contact("张三", "13800000001")
            // This record's id is kept so the images can be attached to it.
            val kept = record(zhang, today, "张三今日玉米")
            record(zhang, today, "张三今日大豆")
            // Forty days back lies outside this month, so the 本月 preset drops this record.
            record(contact("李四", "13900000002"), today.minusDays(40), "李四旧小麦")
            val photo = File(context.filesDir, "p.png")
            // A real 4×4 PNG is written so the detail screen gets a decodable image file.
            photo.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            // Two rows share one file, which lets the detail screen be checked for two 回收图片
            // images.
            db.purchaseImageDao().insertImages(List(2) { PurchaseImage(purchaseRecordId = kept, imagePath = photo.path) })
            db.close()
        }
    }

    /**
     * order = 1 runs this rule inside seed, so the activity launches only after the data is
     * written.
     */
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    private fun click(text: String) {
        rule.onNodeWithText(text).performClick()
        rule.waitForIdle()
    }

    private fun count(text: String) = rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().size

    /**
     * A 30-second limit; running out throws and fails the test.
     */
    private fun await(cond: () -> Boolean) = rule.waitUntil(30_000) { cond() }

    @Test
    fun findsByContactAndDate_deletes_opensDetailWithPhotos() {
        rule.onNode(hasText("查询记录") and isSelectable()).performClick()
        // Waits for the contact list to load before choosing 李四.
        await { count("李四") > 0 }
        click("李四")
        click("查询")
        await { count("李四旧小麦") > 0 }
        // With only 李四 selected, 张三's records must not appear.
        assertEquals(0, count("张三今日玉米"))

        // A preset drops the contact filter and keeps this month only.
        click("本月")
        await { count("张三今日玉米") > 0 }
        // After the preset, 李四's old record is gone, the 大豆 record is shown once, and the count
        // reads 2 条.
        assertEquals(listOf(0, 1, 1), listOf(count("李四旧小麦"), count("张三今日大豆"), count("2 条")))

        // Picks the delete icon inside the row that shows 大豆, not the one in the other row.
        rule.onNode(hasContentDescription("删除") and hasAnyAncestor(hasText("张三今日大豆", substring = true)))
            .performClick()
        rule.waitForIdle()
        // This 删除 is the confirmation dialog's button.
        click("删除")
        await { count("张三今日大豆") == 0 }
        // The result count drops to 1 条.
        assertEquals(1, count("1 条"))

        rule.onNodeWithText("张三今日玉米", substring = true).performClick()
        // The detail screen has loaded once the contact's phone and the image count 图片（2） appear.
        await { count("13800000001") > 0 && count("图片（2）") > 0 }
        assertEquals(listOf(1, 1, 1), listOf(count("张三今日玉米"), count("¥105.00"), count("图片（2）")))
        // Both image rows are shown, each with the content description 回收图片.
        assertEquals(2, rule.onAllNodesWithContentDescription("回收图片").fetchSemanticsNodes().size)
    }
}
