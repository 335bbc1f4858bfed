/*
 * Reaches the privacy policy through the home button, launches the intent it started and checks
 * the page its WebView loaded. The WebViewClient is then driven by hand. A page start shows the
 * activity's progress dialog and a finish hides it. A link is kept in the same WebView, and the Up
 * item finishes the activity.
 */
package com.priverex.json.module

import android.webkit.WebView
import com.priverex.json.launch
import com.priverex.json.module.homelisting.PrivacyPolicyActivity
import com.priverex.json.startHome
import instastorycollage.instastoryhighlightcover.instastorymaker.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
class PrivacyPolicyActivityTest {

    @Test
    fun showsThePolicyInItsWebViewWithProgressAndUp() {
        val home = startHome()
        home.findViewById<android.view.View>(R.id.btnPrivacy).performClick()
        val privacy = launch(PrivacyPolicyActivity::class.java, shadowOf(home).nextStartedActivity)
        val webView = privacy.findViewById<WebView>(R.id.webView)
        assertEquals("https://www.privacypolicygenerator.info/live.php?token=YOUR_PRIVACY_POLICY_TOKEN",
            shadowOf(webView).lastLoadedUrl)

        val client = shadowOf(webView).webViewClient
        client.onPageStarted(webView, "https://example.org/", null)
        assertTrue(privacy.progressDialog.isShowing)
        client.onPageFinished(webView, "https://example.org/")
        assertFalse(privacy.progressDialog.isShowing)
        // True means the app handles the link rather than the WebView, and lastLoadedUrl shows it
        // was loaded into the same view.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://example.org/terms"))
        assertEquals("https://example.org/terms", shadowOf(webView).lastLoadedUrl)

        privacy.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(privacy.isFinishing)
    }
}
