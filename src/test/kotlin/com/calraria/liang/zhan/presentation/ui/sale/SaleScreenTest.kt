/*
 * Tests the sales tab: the stock limit when adding a sale, deleting with confirmation, stock
 * clamping, and date-range filters with their statistics. start writes purchases and sales through
 * a Room instance on liangzhan_database and closes it before clicking the 出售管理 tab, so the data is
 * read when the tab opens. Every seeded record uses unit price 1, so its total equals its weight.
 * The tall h2000dp screen lets nodes be clicked without scrolling.
 */
package com.calraria.liang.zhan.presentation.ui.sale

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.calraria.liang.zhan.MainActivity
import com.calraria.liang.zhan.data.database.LiangZhanDatabase
import com.calraria.liang.zhan.data.model.Contact
import com.calraria.liang.zhan.data.model.PurchaseRecord
import com.calraria.liang.zhan.data.model.SaleRecord
import java.math.BigDecimal
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class SaleScreenTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    /**
     * Read once per test; every range expectation below is derived from it.
     */
    private val today = LocalDate.now()

    // Purchases make the stock; sales go in with unit price 1. Then the 出售管理 tab is opened.
    private fun start(purchases: List<String>, sales: List<Pair<LocalDate, String>> = emptyList()) {
        runBlocking {
            // A separate instance from the app's own, closed before the tab is clicked.
            val db = Room.databaseBuilder(ApplicationProvider.getApplicationContext(), LiangZhanDatabase::class.java, "liangzhan_database").build()
            val contactId = db.contactDao().insertContact(Contact(name = "张三", phone = "13800000000"))
            purchases.forEach {
                val w = BigDecimal(it)
                db.purchaseRecordDao().insertPurchaseRecord(PurchaseRecord(contactId = contactId, contactName = "张三", contactPhone = "13800000000",
                    purchaseDate = today, grossWeight = w, tareWeight = BigDecimal.ZERO, netWeight = w, unitPrice = BigDecimal.ONE, totalPrice = w))
            }
            sales.forEach { (d, w) -> db.saleRecordDao().insertSaleRecord(SaleRecord(saleDate = d, unitPrice = BigDecimal.ONE, weight = BigDecimal(w), totalPrice = BigDecimal(w))) }
            db.close()
        }
        // onFirst because 出售管理 can match more than one node; the first match is the one clicked as
        // the tab.
        rule.onAllNodesWithText("出售管理").onFirst().performClick()
        rule.waitForIdle()
    }

    /**
     * With substring = false, only whole text entries match. Callers pass true for row texts that
     * carry more text around the figure.
     */
    private fun count(text: String, substring: Boolean = false) = rule.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().size
    private fun waitFor(text: String, substring: Boolean = false) = rule.waitUntil(5000) { count(text, substring) > 0 }
    private fun waitGone(text: String, substring: Boolean = false) = rule.waitUntil(5000) { count(text, substring) == 0 }
    /**
     * Replaces both fields so values from an earlier call don't linger, then saves. The
     * waitForIdle after typing lets the typed values settle before the click.
     */
    private fun sell(price: String, weight: String) {
        rule.onNodeWithText("单价 (元/斤)").performTextReplacement(price)
        rule.onNodeWithText("重量 (斤)").performTextReplacement(weight)
        rule.waitForIdle()
        rule.onNodeWithText("保存").performClick()
        rule.waitForIdle()
    }

    @Test
    fun addWithinStock_refuseLarger_deleteAfterConfirm() {
        // Stock is purchases (60 + 40) minus sales (20, last year, so not in today's list).
        start(listOf("60", "40"), listOf(today.minusYears(1) to "20"))
        // Opens the add dialog, whose stock line must show the 80 left.
        rule.onNodeWithContentDescription("添加出售记录").performClick()
        waitFor("可售库存：80.00 斤")

        // Total is price × weight rounded half up to 2 places: 2.5 × 0.05 = 0.125 → 0.13.
        rule.onNodeWithText("单价 (元/斤)").performTextInput("2.5")
        rule.onNodeWithText("重量 (斤)").performTextInput("0.05")
        waitFor("总价：¥0.13")

        // 80.01 exceeds the 80 in stock, so the save must be refused with a toast containing 库存不足,
        // and no 80.01 row may appear.
        sell("2.5", "80.01")
        rule.waitUntil(5000) { ShadowToast.getTextOfLatestToast()?.contains("库存不足") == true }
        assertEquals(0, count("重量：80.01", substring = true))

        // Exactly the stock is accepted: the row shows weight and price, stock falls to 0.00, and
        // the amount is 2.5 × 80 = 200.00.
        sell("2.5", "80")
        waitFor("重量：80.00 斤  单价：¥2.50/斤", substring = true)
        waitFor("可售库存：0.00 斤")
        rule.onNodeWithText("金额：¥200.00").assertExists()

        // Deleting needs the confirmation dialog's 删除; once the row is gone, the stock returns to
        // 80.00.
        rule.onNodeWithContentDescription("删除").performClick()
        rule.waitForIdle()
        rule.onNodeWithText("删除").performClick()
        waitGone("重量：80.00 斤", substring = true)
        waitFor("可售库存：80.00 斤")
    }

    @Test
    fun stockNeverNegative() {
        // A sale of 15 against 10 purchased: the row shows 15.00 斤 while the stock shows 0.00 斤,
        // and no text contains -5.
        start(listOf("10"), listOf(today to "15"))
        waitFor("15.00 斤")
        rule.onNodeWithText("0.00 斤").assertExists()
        assertEquals(0, count("-5", substring = true))
    }

    @Test
    fun rangesShowTheirRecordsAndStatistics() {
        // dayOfWeek.value runs from 1 for Monday to 7 for Sunday, so this is the week's Monday; on
        // a Thursday (4) it steps back 3 days.
        val weekStart = today.minusDays(today.dayOfWeek.value - 1L)
        val monthStart = today.withDayOfMonth(1)
        // Weights 1, 2, 4, 8: the total weight names exactly which records a range holds.
        val sales = listOf(today to "1", weekStart to "2", monthStart to "4", monthStart.minusDays(1) to "8")
        // Stock is 1000 − (1 + 2 + 4 + 8) = 985.
        start(listOf("1000"), sales)
        waitFor("985.00 斤")

        // Derives the expected rows from sales, where a null from means no date filter. Each
        // weight's row must appear exactly once if it is in range and not at all otherwise. When
        // today is a Monday or the 1st, several entries share a date, and all of them count.
        fun expect(from: LocalDate?, to: LocalDate?) {
            val shown = sales.filter { from == null || it.first in from..to!! }
            val total = shown.sumOf { it.second.toInt() }
            waitFor("${shown.size} 笔")
            // For example, the week range on a mid-month Wednesday holds weights 1 and 2, giving 2
            // 笔 and 3.00 斤.
            waitFor("$total.00 斤")
            sales.forEach { (_, w) -> assertEquals(if (shown.any { it.second == w }) 1 else 0, count("重量：$w.00 斤", substring = true)) }
        }
        // With no preset clicked yet, the list is expected to show today's range.
        expect(today, today)
        rule.onNodeWithText("本周").performClick(); expect(weekStart, today)
        rule.onNodeWithText("本月").performClick(); expect(monthStart, today)
        // All four sales: 4 笔 and 15.00 斤.
        rule.onNodeWithText("全部").performClick(); expect(null, null)

        // Custom range: the first of this month to the first, picked in the date pickers.
        val day = DateTimeFormatter.ofPattern("MMMM d, yyyy", Locale.US).format(monthStart)
        for (label in listOf("开始日期", "结束日期")) {
            rule.onNodeWithText(label).performClick()
            // hasClickAction selects the day cell itself rather than other text containing the
            // same date; both pickers get the first of the month.
            rule.onNode(hasText(day, substring = true) and hasClickAction()).performClick()
            rule.onNodeWithText("确定").performClick()
            rule.waitForIdle()
        }
        // The custom range holds only sales dated the 1st: weight 4, plus any other entry whose
        // date is also the 1st.
        rule.onNodeWithText("查询").performClick(); expect(monthStart, monthStart)
    }
}
