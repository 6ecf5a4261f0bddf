/*
 * A Robolectric UI test that starts MainActivity and checks bottom navigation. It checks the home
 * title and the selected home tab, clicks each tab in turn and checks it becomes selected, then
 * checks a text found on that tab's screen.
 */
package com.calraria.liang.zhan

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    /**
     * The tab label must also be selectable, so a tab is not confused with other nodes that show
     * the same text.
     */
    private fun tab(label: String) = rule.onNode(hasText(label) and isSelectable())

    @Test
    fun startsOnHomeAndEachTabOpensItsScreen() {
        rule.onNodeWithText("粮站回收管理").assertIsDisplayed()
        tab("首页").assertIsSelected()
        // linkedMapOf keeps the insertion order, so the walk ends back on "首页" and checks that
        // returning home works too.
        val screens = linkedMapOf(
            "回收录入" to "搜索联系人（姓名或手机号）",
            "查询记录" to "回收记录查询",
            "出售管理" to "当前库存",
            "设置" to "导出所有联系人、回收记录和出售记录",
            "首页" to "粮站回收管理"
        )
        screens.forEach { (label, text) ->
            tab(label).performClick()
            rule.waitForIdle()
            tab(label).assertIsSelected()
            // substring = true lets the expected text match inside a longer string on that screen.
            rule.onNodeWithText(text, substring = true).assertExists()
        }
    }
}
