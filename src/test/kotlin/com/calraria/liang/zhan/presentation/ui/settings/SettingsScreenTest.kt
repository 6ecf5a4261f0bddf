/*
 * Tests the settings tab: its record statistics, CSV and JSON export, deleting and sharing
 * exported files, app info, and importing a JSON backup. db opens a short-lived Room instance on
 * liangzhan_database for each block; it seeds rows before the screen opens and reads them back
 * after an import. Exported files are expected in the exports folder under the external files
 * directory, and the export test expects that folder to hold exactly one file after each export.
 * Picker and share intents are checked through Robolectric's shadows of the activity and the
 * application.
 */
package com.calraria.liang.zhan.presentation.ui.settings

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.calraria.liang.zhan.MainActivity
import com.calraria.liang.zhan.clearFileProviderCache
import com.calraria.liang.zhan.data.database.LiangZhanDatabase
import com.calraria.liang.zhan.data.model.Contact
import com.calraria.liang.zhan.data.model.PurchaseRecord
import com.calraria.liang.zhan.data.model.SaleRecord
import com.calraria.liang.zhan.util.DataExportImportUtils
import java.io.File
import java.math.BigDecimal
import java.time.LocalDate
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A getter, so the path is looked up again on each use.
     */
    private val exportDir get() = File(app.getExternalFilesDir(null), "exports")
    /**
     * Shared by every sale, so created and updated times match.
     */
    private val now = LocalDateTime.now()

    /**
     * Ids are given explicitly so names and phones follow from them; id 1 gives 张三1 and
     * 13800000001.
     */
    private fun contact(id: Long) = Contact(id = id, name = "张三$id", phone = "1380000000$id")
    private fun purchase(c: Long) = PurchaseRecord(
        contactId = c, contactName = "张三$c", contactPhone = "1380000000$c", purchaseDate = LocalDate.now(),
        grossWeight = BigDecimal("110"), tareWeight = BigDecimal("10"), netWeight = BigDecimal("100"),
        unitPrice = BigDecimal("1.2"), totalPrice = BigDecimal("120")
    )
    /**
     * The remark 售 plus the id lets a particular sale be found in exported text or after an
     * import.
     */
    private fun sale(id: Long) = SaleRecord(
        id = id, saleDate = LocalDate.now(), unitPrice = BigDecimal("1.5"), weight = BigDecimal("10"),
        totalPrice = BigDecimal("15"), remarks = "售$id", createdTime = now, updatedTime = now
    )

    /**
     * Opens an instance, runs block, and closes it in finally, so the instance is closed even when
     * an assertion inside fails.
     */
    private fun <T> db(block: suspend LiangZhanDatabase.() -> T): T {
        val d = Room.databaseBuilder(app, LiangZhanDatabase::class.java, "liangzhan_database").build()
        try { return runBlocking { d.block() } } finally { d.close() }
    }

    /**
     * onNode requires exactly one scrollable node on screen.
     */
    private fun list() = rule.onNode(hasScrollAction())
    /**
     * performScrollToNode throws while the target does not exist yet, so each failure is caught
     * and retried until it succeeds or 5 seconds pass.
     */
    private fun show(text: String) = rule.waitUntil(5000) {
        runCatching { list().performScrollToNode(hasText(text)) }.isSuccess
    }
    /**
     * Substring matching, so a prefix such as 导出成功：liangzhan_data_ matches a message that goes on
     * with the file name.
     */
    private fun has(text: String) = rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    private fun waitText(text: String) = rule.waitUntil(5000) { has(text) }
    private fun click(text: String) {
        show(text); rule.onNodeWithText(text).performClick(); rule.waitForIdle()
    }
    /** Semantics click: the file row sits under the export message's snackbar. */
    private fun tap(description: String) {
        rule.onNodeWithContentDescription(description).performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
    }
    /**
     * Clicks the text 设置 to open the tab.
     */
    private fun openSettings() { rule.onNodeWithText("设置").performClick(); rule.waitForIdle() }

    /** The chooser's inner intent carries a content URI of the file from the app's FileProvider. */
    private fun assertChooserStreams(file: File) {
        // nextStartedActivity takes the next started intent off the shadow's queue, so each call
        // checks a new chooser.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("content", uri.scheme)
        // The authority must be the package name plus .fileprovider, and the last path segment
        // must be the exported file's name.
        assertEquals("${app.packageName}.fileprovider", uri.authority)
        assertEquals(file.name, uri.lastPathSegment)
    }

    @Test
    fun statisticsExportShareDeleteAndAppInfo() {
        clearFileProviderCache()
        db {
            // Two contacts, one purchase and three sales, expected in the statistics as 2 个, 1 条
            // and 3 条.
            contactDao().insertContact(contact(1))
            contactDao().insertContact(contact(2))
            purchaseRecordDao().insertPurchaseRecord(purchase(1))
            (1L..3L).forEach { saleRecordDao().insertSaleRecord(sale(it)) }
        }
        openSettings()
        show("2 个"); show("1 条"); show("3 条")

        click("导出CSV")
        waitText("导出成功：liangzhan_data_")
        // single fails unless the export left exactly one file in the folder.
        val csv = exportDir.listFiles()!!.single()
        assertTrue(csv.name.endsWith(".csv"))
        val text = csv.readText()
        // The CSV must hold its three section headers, plus a contact name and a sale remark.
        listOf("=== 联系人信息 ===", "=== 回收记录 ===", "=== 出售记录 ===", "张三1", "售3").forEach {
            assertTrue(it, text.contains(it))
        }
        show(csv.name)
        // The row must show the size string that DataExportImportUtils computes for the same file.
        show(DataExportImportUtils.getFileSizeString(csv))
        tap("删除")
        // A confirmation titled 确认删除 must appear; accepting it must remove both the row and the
        // file.
        rule.onNodeWithText("确认删除").assertExists()
        rule.onNodeWithText("确定").performClick()
        rule.waitForIdle()
        rule.waitUntil(5000) { !has(csv.name) }
        assertFalse(csv.exists())

        click("导出JSON")
        waitText("导出成功：liangzhan_backup_")
        // The CSV was deleted, so again exactly one file is expected.
        val json = exportDir.listFiles()!!.single()
        show(json.name)
        // Both 分享 and 发送邮件 must start a chooser that streams the JSON file.
        tap("分享")
        assertChooserStreams(json)
        tap("发送邮件")
        assertChooserStreams(json)

        // App info must list the package name.
        show("包名")
        rule.onNodeWithText(app.packageName).assertExists()
    }

    /**
     * Checks that the picker asks with ACTION_GET_CONTENT, then answers it with a file URI for the
     * given file.
     */
    private fun pick(file: File) {
        click("选择文件导入")
        val activity = shadowOf(rule.activity)
        val request = activity.nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        activity.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        rule.waitForIdle()
    }

    @Test
    fun importRestoresExportedJsonAndRejectsOtherFiles() {
        // The backup is written by the exporter the app uses; the !! fails the test if the export
        // returns null.
        val backup = DataExportImportUtils.exportDataToJson(
            app, listOf(contact(1)), listOf(purchase(1)), listOf(sale(1), sale(2))
        )!!
        // A text file that is not a backup, used to check rejection.
        val bad = File(app.cacheDir, "notes.txt").apply { writeText("不是备份文件") }
        openSettings()
        // The database starts empty, shown as 0 个 contacts.
        show("0 个")

        pick(bad)
        // The wrong file must produce 导入失败：文件格式不正确, after which a second import is still possible.
        waitText("导入失败：文件格式不正确")
        pick(backup)
        waitText("导入成功")
        // Scrolls back to the top, where the statistics sit, before checking 1 contact, 1 purchase
        // and 2 sales.
        list().performScrollToIndex(0)
        show("1 个"); show("1 条"); show("2 条")
        // Reads back through a fresh instance: contact 1's name, a purchase count of 1, and sale
        // 2's remark.
        db {
            assertEquals("张三1", contactDao().getContactById(1)?.name)
            assertEquals(1, purchaseRecordDao().getPurchaseRecordCount())
            assertEquals("售2", saleRecordDao().getSaleRecordById(2)?.remarks)
        }
    }
}
