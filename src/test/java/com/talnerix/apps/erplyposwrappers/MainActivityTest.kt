/*
 * Checks MainActivity through PosPage. Each test starts a fresh app, with the DI container reset
 * and the recorded scripts and URLs cleared, then acts as the page or the host would. It compares
 * the recorded URLs, scripts, started activities and stored preferences with what the app must do
 * at start, at page load, on links and after a recreate.
 */
package com.talnerix.apps.erplyposwrappers

import android.content.Intent

import com.talnerix.apps.erplyposwrappers.service.webinterface.PosJavaScriptInterface

import kotlinx.android.synthetic.main.activity_main.*

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The start, the page load, links and recreation. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startSetsUpTheWebViewAndLoadsThePos() {
        val page = PosPage.start()
        val settings = page.webView.settings
        // All three must be on, and zoom, wide viewport and the gesture requirement for media must
        // all be off.
        assertTrue(settings.javaScriptEnabled && settings.domStorageEnabled && settings.databaseEnabled)
        assertFalse(settings.supportZoom() || settings.useWideViewPort || settings.mediaPlaybackRequiresUserGesture)
        assertTrue(page.handler is PosJavaScriptInterface)
        assertNotNull(shadowOf(page.webView).webChromeClient)
        // Start loads exactly one URL; takeUrls also marks it seen.
        assertEquals(listOf("https://pos.example.com/"), page.takeUrls())
    }

    @Test
    fun pageLoadDefinesTheBridgeAndKeepsWrapperInfo() {
        // Seeds older wrapper info under the same preference file and key the app writes to, so
        // the last assertion shows the page load overwrites it (appVersion 0.9 becomes 1.0.2).
        RuntimeEnvironment.getApplication().getSharedPreferences("wrapper_info", 0).edit()
            .putString("key_wrapper_info", """{"appVersion":"0.9","printReceiptWidth":391}""").commit()
        val page = PosPage.start()
        // Lets the page-load callbacks and any background work finish before the scripts are read.
        page.awaitQuiet()
        val wrapperInfo = """{"appVersion":"1.0.2","platform":"android","platformVersion":"15",""" +
            """"bundleId":"com.talnerix.apps.postriposcloud","printReceiptWidth":391,"printLayouts":["patchScript"]}"""
        val scripts = page.takeScripts()
        // The first script defines the bridge function the page calls, which hands each message to
        // PosAndroidHandler; the second sets window.wrapperInfo and logs it.
        assertEquals("function wrapperStringifyOnMessage(val){PosAndroidHandler.onPosMessageReceived(val);}", scripts[0])
        assertTrue(scripts[1].startsWith("window.wrapperInfo = $wrapperInfo;console.log("))
        assertEquals(wrapperInfo, RuntimeEnvironment.getApplication().getSharedPreferences("wrapper_info", 0)
            .getString("key_wrapper_info", null))
    }

    @Test
    fun appHostLinksStayInTheWebViewAndOthersOpenElsewhere() {
        val page = PosPage.start()
        // Drops the start URL so later calls see only what the links caused.
        page.takeUrls()
        // A host that differs from the app's only in case still stays in the WebView: the override
        // returns true and the app loads the URL itself without starting an activity.
        assertTrue(page.open("https://POS.example.com/sales"))
        assertEquals(listOf("https://POS.example.com/sales"), page.takeUrls())
        assertNull(page.startedActivity())
        // Both another host and plain http on the app's host go to an ACTION_VIEW intent, so the
        // scheme counts as well as the host.
        for (url in listOf("https://www.example.org/help", "http://pos.example.com/sales")) {
            page.open(url)
            val intent = page.startedActivity()
            assertEquals(Intent.ACTION_VIEW to url, intent.action to intent.dataString)
        }
        assertEquals(emptyList<String>(), page.takeUrls())
    }

    @Test
    fun recreateRestoresTheWebViewStateAndKeepsThePageJoined() {
        val page = PosPage.start()
        page.open("https://pos.example.com/sales")
        page.awaitQuiet()
        // Drains everything recorded so far so the assertions after the recreate see only what the
        // recreate did.
        page.takeUrls()
        page.takeScripts()
        val recreated = page.recreate()
        // The recreated WebView shows the sales URL without any new loadUrl, so its state was
        // restored rather than reloaded.
        assertEquals("https://pos.example.com/sales", recreated.posWebView.url)
        assertEquals(emptyList<String>(), page.takeUrls())
        assertTrue(recreated.posWebView.settings.javaScriptEnabled)
        // page.handler reads the current activity's WebView, so this message goes to the bridge on
        // the recreated view; the answer script proves it is still joined to the app.
        page.send("""{"type":"payment:startReturn","payload":{"amount":"1.00"}}""")
        page.awaitQuiet()
        assertTrue(page.takeScripts().any { it.contains("Payment of 1.00 was not approved") })
    }
}
