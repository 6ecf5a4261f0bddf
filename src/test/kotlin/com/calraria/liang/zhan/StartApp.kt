/*
 * Meant to be run as a test. It starts MainActivity under Robolectric, waits for idle, prints
 * every text node on the first screen, and saves the decor view as a PNG at
 * target/screenshots/home.png. NATIVE graphics mode lets drawing produce real pixels.
 */
package com.calraria.liang.zhan

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): Robolectric, the host, launches MainActivity through
 * LiangZhanApplication as Android would, prints the first screen's texts and writes a PNG of it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        rule.waitForIdle()
        // useUnmergedTree lists texts one by one even when their parent, such as a button, merges
        // them. Each node's Text is a list, joined with spaces.
        rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes()
            .forEach { println(it.config[SemanticsProperties.Text].joinToString(" ")) }
        val view = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        // Drawing runs on the UI thread. The bitmap matches the decor view's measured width and
        // height, in ARGB_8888.
        rule.runOnUiThread { view.draw(Canvas(bitmap)) }
        // parentFile?.mkdirs creates target/screenshots on the first run, so the output stream can
        // be opened.
        val out = File("target/screenshots/home.png").apply { parentFile?.mkdirs() }
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot ${bitmap.width}x${bitmap.height} -> ${out.absolutePath}")
    }
}
