package com.priverex.json

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.ListView
import com.priverex.json.module.editor.StoryEditorActivity
import com.priverex.json.module.homelisting.HomeListingActivity
import contentserver.ContentServer
import instastorycollage.instastoryhighlightcover.instastorymaker.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.InetAddress
import java.time.Duration

/** Starts the content server stand-in once and points the app's domain setting at it. */
val contentServer by lazy {
    // Port 0 lets the system pick a free port. The domain property then names that port, ending
    // with "/".
    ContentServer.start(File("stubs/data"), 0).also {
        System.setProperty("cipher.domain", "http://" + InetAddress.getLoopbackAddress().hostAddress + ":" + it.address.port + "/")
    }
}

/** Runs the main looper (and its clock) until the condition holds; the app's network work is on other threads. */
fun waitUntil(what: String, condition: () -> Boolean) {
    // The wait is bounded to 30 s of wall time. Each pass sleeps 10 ms for the network threads,
    // then advances the looper clock 50 ms.
    val end = System.currentTimeMillis() + 30_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }
}

fun startHome(): HomeListingActivity {
    // Touching the lazy value first sets the domain, which Retrofit reads once when the app first
    // builds it.
    contentServer
    val home = Robolectric.buildActivity(HomeListingActivity::class.java).setup().get()
    waitUntil("the template rows") { home.findViewById<ListView>(R.id.lvTemplates).adapter != null }
    return home
}

/** Taps a template row of the start, as the user does, and runs the editor it opens. */
fun openEditor(row: Int, home: HomeListingActivity = startHome()): StoryEditorActivity {
    // ArrayAdapter uses the position as the item id, so both arguments are the row.
    home.findViewById<ListView>(R.id.lvTemplates).performItemClick(null, row, row.toLong())
    val intent = shadowOf(home).nextStartedActivity
    // The permission is granted before the editor is built, so its setup already sees it.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    return Robolectric.buildActivity(StoryEditorActivity::class.java, intent).setup().get()
}

/**
 * This builds the activity for the given intent and runs it to resumed.
 */
fun <T : Activity> launch(type: Class<T>, intent: Intent): T = Robolectric.buildActivity(type, intent).setup().get()
