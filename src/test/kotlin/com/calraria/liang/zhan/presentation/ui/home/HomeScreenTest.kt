/*
 * Checks the Home screen's daily figures, record totals, refresh button and tab navigation by
 * running MainActivity under Robolectric against rows written beforehand. A rule chain writes two
 * purchases and one sale through Room before the Compose rule launches the activity, so Home's
 * first load already sees them. Each check scrolls the scrollable container to a label, then waits
 * until that label and its expected value sit on one merged semantics node. Tabs are found by
 * matching selectable nodes that carry the tab's label.
 */
package com.calraria.liang.zhan.presentation.ui.home

import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ApplicationProvider
import com.calraria.liang.zhan.MainActivity
import com.calraria.liang.zhan.data.model.Contact
import com.calraria.liang.zhan.data.model.PurchaseRecord
import com.calraria.liang.zhan.data.model.SaleRecord
import com.calraria.liang.zhan.di.DatabaseModule
import java.math.BigDecimal
import java.time.LocalDate
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    // A second Room instance on the app's database file, built the way DatabaseModule builds it.
    private val db by lazy { DatabaseModule.provideDatabase(ApplicationProvider.getApplicationContext()) }
    /**
     * Not annotated as a rule on its own: it runs only as the inner rule of chain, and that is
     * what lets the seeding happen before the activity launches.
     */
    private val rule = createAndroidComposeRule<MainActivity>()

    // Stored before the activity starts: a purchase and a sale today, an older purchase.
    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            // Today's purchase gives the expected 回收重量 100.00 and 回收金额 150.50. The one dated
            // yesterday counts only toward 回收记录总数, which becomes 2.
            purchase(LocalDate.now(), "100", "150.5")
            purchase(LocalDate.now().minusDays(1), "30", "45")
            runBlocking {
                // Today's sale of 40 for 88 gives 出售重量 40.00 and 出售金额 88.00, and makes 出售记录总数 1.
                db.saleRecordDao().insertSaleRecord(
                    SaleRecord(
                        saleDate = LocalDate.now(), unitPrice = BigDecimal("2.2"), weight = BigDecimal("40"),
                        totalPrice = BigDecimal("88"), createdTime = LocalDateTime.now(), updatedTime = LocalDateTime.now()
                    )
                )
            }
        }
    }).around(rule)

    /**
     * Inserts a fresh contact on each call and links the purchase to the id Room returns. Weight
     * is used as both gross and net weight with zero tare, and price is stored as the total as
     * given, not computed from the unit price.
     */
    private fun purchase(date: LocalDate, weight: String, price: String) = runBlocking {
        val contactId = db.contactDao().insertContact(Contact(name = "张三", phone = "13800000000"))
        db.purchaseRecordDao().insertPurchaseRecord(
            PurchaseRecord(
                contactId = contactId, contactName = "张三", contactPhone = "13800000000", purchaseDate = date,
                grossWeight = BigDecimal(weight), tareWeight = BigDecimal.ZERO, netWeight = BigDecimal(weight),
                unitPrice = BigDecimal("1.5"), totalPrice = BigDecimal(price)
            )
        )
    }

    /**
     * Fails through waitUntil's timeout if the pair is not there within 5 seconds. hasText matches
     * whole text entries, so "1" does not match "10", and label and value must share one merged
     * node rather than merely both being on screen.
     */
    private fun shows(label: String, value: String) {
        // Scrolls first so that a card below the visible area is brought on screen before it is
        // looked up.
        rule.onNode(hasScrollAction()).performScrollToNode(hasText(label))
        rule.waitUntil(5000) { rule.onAllNodes(hasText(label) and hasText(value)).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun showsTodayFiguresAndTotals() {
        shows("回收笔数", "1")
        shows("回收重量(斤)", "100.00")
        shows("回收金额(元)", "150.50")
        shows("出售笔数", "1")
        shows("出售重量(斤)", "40.00")
        shows("出售金额(元)", "88.00")
        shows("回收记录总数", "2")
        shows("出售记录总数", "1")
    }

    @Test
    fun refreshPicksUpNewRecord() {
        shows("回收金额(元)", "150.50")
        // Added after the screen has shown its first figures, so the record shows up only if the
        // refresh reloads the data. Today's count becomes 2, the amount becomes 150.50 + 30 =
        // 180.50, and the overall purchase total becomes 3.
        purchase(LocalDate.now(), "20", "30")
        // The refresh icon is found by its content description 刷新.
        rule.onNodeWithContentDescription("刷新").performClick()
        shows("回收笔数", "2")
        shows("回收金额(元)", "180.50")
        shows("回收记录总数", "3")
    }

    /**
     * Requiring isSelectable picks the navigation tab with that label rather than any other text
     * that reads the same.
     */
    private fun tab(label: String) = rule.onNode(hasText(label) and isSelectable())

    /**
     * Uses Home's 系统设置 quick action and requires it to switch the selected tab to 设置. waitForIdle
     * lets navigation settle before the selection is checked.
     */
    private fun openSettingsByQuickAction() {
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("系统设置"))
        rule.onNodeWithText("系统设置").performClick()
        rule.waitForIdle()
        tab("设置").assertIsSelected()
    }

    // The 首页 tab brings Home back after a quick action, directly or through another tab.
    @Test
    fun quickActionOpensItsTab() {
        // First round returns to Home straight from Settings; 今日统计 must be reachable by scrolling
        // and 首页 must be selected.
        openSettingsByQuickAction()
        tab("首页").performClick()
        rule.waitForIdle()
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("今日统计"))
        tab("首页").assertIsSelected()
        // Second round passes through 出售管理 before returning, which covers the indirect path.
        openSettingsByQuickAction()
        tab("出售管理").performClick()
        rule.waitForIdle()
        tab("首页").performClick()
        rule.waitForIdle()
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("今日统计"))
        tab("首页").assertIsSelected()
    }
}
