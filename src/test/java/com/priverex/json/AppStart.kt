/*
 * Walks the start-up path under Robolectric against a local content server and records it. The
 * home rows are printed and captured, and row 0 is tapped through openEditor. The editor is then
 * awaited until it holds labels and an overlay, and its slot count and label texts are printed and
 * captured. Screens are saved as PNG files under target.
 */
package com.priverex.json

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dorratra.utility.CustomFrameLayout
import instastorycollage.instastoryhighlightcover.instastorymaker.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.FileOutputStream

/**
 * The app's start, run by the README's start command (Robolectric is the app's host here): the
 * launcher against the content server stand-in, a tap on its first row, and the editor it opens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    private fun screenshot(activity: Activity, name: String) {
        val view = activity.window.decorView
        // The decor view must already be laid out, since a zero width or height makes createBitmap
        // throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory, and target must exist for the stream to
        // open.
        FileOutputStream("target/$name.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: target/$name.png")
    }

    @Test
    fun start() {
        val home = startHome()
        val rows = home.findViewById<ListView>(R.id.lvTemplates).adapter
        (0 until rows.count).forEach { println("row $it: " + rows.getItem(it)) }
        screenshot(home, "home")

        println("tap: row 0")
        val editor = openEditor(0, home)
        val labels = editor.findViewById<RelativeLayout>(R.id.rlEditor)
        waitUntil("the editor") {
            labels.childCount > 0 && editor.findViewById<CustomFrameLayout>(R.id.mainFrame).foreground != null
        }
        println("editor: " + editor.findViewById<FrameLayout>(R.id.imageContainer).childCount + " photo slots, labels " +
                (0 until labels.childCount).map { (labels.getChildAt(it) as TextView).text })
        screenshot(editor, "editor")
    }
}
