package com.talnerix.apps.erplyposwrappers

import android.bluetooth.BluetoothAdapter
import android.os.Looper
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebView

import com.talnerix.apps.erplyposwrappers.di.Injector
import com.talnerix.apps.erplyposwrappers.service.webinterface.PosJavaScriptInterface

import java.util.concurrent.CopyOnWriteArrayList

import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowWebView

/**
 * What the host and the page do around the app, and nothing more: Robolectric builds MainActivity, the
 * WebView loads the page, page messages go to the object registered as PosAndroidHandler, and every
 * script the app evaluates in the page and every URL it loads is recorded.
 */
class PosPage private constructor(private val activity: ActivityController<MainActivity>) {

    /** The WebView of the current activity (a new one after a recreate). */
    val webView: WebView
        get() = activity.get().findViewById<WebView>(R.id.posWebView)!!

    /**
     * The cast fails if anything other than a PosJavaScriptInterface is registered under
     * PosAndroidHandler.
     */
    val handler: PosJavaScriptInterface
        get() = shadowOf(webView).getJavascriptInterface("PosAndroidHandler") as PosJavaScriptInterface

    /**
     * Calls the handler directly on the test thread, as the page's JavaScript would call it.
     */
    fun send(message: String) = handler.onPosMessageReceived(message)

    /** A navigation in the page, as a WebView on this SDK reports it to its client. */
    fun open(url: String) = shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        // A main-frame GET with a gesture and no redirect, like an ordinary tapped link.
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    })

    /**
     * The controller keeps the new activity, so webView and handler then read the recreated one.
     */
    fun recreate(): MainActivity = activity.recreate().get()

    fun startedActivity() = shadowOf(activity.get()).nextStartedActivity

    /**
     * Read cursors into the shared lists. Each recorded entry is returned once per PosPage.
     */
    private var scriptsSeen = 0
    private var urlsSeen = 0

    /** Scripts evaluated since the last call. */
    fun takeScripts(): List<String> = RecordingWebView.scripts.drop(scriptsSeen).also { scriptsSeen += it.size }

    fun takeUrls(): List<String> = RecordingWebView.urls.drop(urlsSeen).also { urlsSeen += it.size }

    /** Runs the main looper until the app's background work has been done for 300 ms (bounded). */
    fun awaitQuiet(boundMillis: Long = 30_000) {
        val end = System.currentTimeMillis() + boundMillis
        var quietSince = System.currentTimeMillis()
        do {
            shadowOf(Looper.getMainLooper()).idle()
            // Any sign of app work moves quietSince forward. The loop returns once 300 ms pass
            // without it.
            if (appWorking()) quietSince = System.currentTimeMillis()
            if (System.currentTimeMillis() - quietSince > 300) return
            // If work never stops, the loop ends at the bound without failing.
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    /** Waits (bounded) until a recorded script contains [text], and returns the scripts up to then. */
    fun awaitScript(text: String, boundMillis: Long = 30_000): List<String> {
        val end = System.currentTimeMillis() + boundMillis
        // Searches only unread scripts and leaves the cursor alone until the end. The result
        // includes scripts before the match, and after the bound whatever is unread, with no
        // failure.
        while (RecordingWebView.scripts.drop(scriptsSeen).none { it.contains(text) } &&
            System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return takeScripts()
    }

    /**
     * Busy means a DefaultDispatcher thread has app or Star SDK frames on its stack. An idle
     * dispatcher thread has neither.
     */
    private fun appWorking() = Thread.getAllStackTraces().any { (thread, stack) ->
        thread.name.startsWith("DefaultDispatcher") &&
            stack.any { it.className.startsWith("com.talnerix.") || it.className.startsWith("com.starmicronics.") }
    }

    companion object {
        const val BLUETOOTH_MAC = "00:11:62:00:00:01"

        /** The host's Bluetooth is on, with one paired printer of that name. */
        fun pairBluetoothPrinter(name: String) {
            val adapter = BluetoothAdapter.getDefaultAdapter()
            val device = ShadowBluetoothDevice.newInstance(BLUETOOTH_MAC)
            shadowOf(device).setName(name)
            shadowOf(adapter).setEnabled(true)
            // The bonded set is replaced, not added to, so pairing again leaves only the new name
            // under the same address.
            shadowOf(adapter).setBondedDevices(setOf(device))
        }

        /** Starts the app as a new process would: no DI container yet, MainActivity created, the page loaded. */
        fun start(): PosPage {
            // Clears the cached component so each start builds a new DI graph. Without this, a
            // test would reuse objects from the previous one.
            Injector::class.java.getDeclaredField("component").apply { isAccessible = true }.set(Injector, null)
            // The lists are static. After clearing, an older PosPage's cursors lie past the end
            // and it reads nothing.
            RecordingWebView.scripts.clear()
            RecordingWebView.urls.clear()
            return PosPage(Robolectric.buildActivity(MainActivity::class.java).setup())
        }
    }
}

/**
 * The WebView as a browser would run it: every loaded URL is committed to the history and reported loaded
 * to the clients; every evaluated script and loaded URL is kept (Robolectric keeps only the last).
 */
@Implements(WebView::class)
class RecordingWebView : ShadowWebView() {
    init {
        // Every load then reports page started and finished to the clients, so the app's on-load
        // scripts run.
        performSuccessfulPageLoadClientCallbacks()
    }

    @Implementation
    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        scripts.add(script)
        super.evaluateJavascript(script, callback)
    }

    @Implementation
    override fun loadUrl(url: String) {
        urls.add(url)
        super.loadUrl(url)
        // Committing to the history sets the WebView's URL and its saved state, which recreation
        // restores.
        pushEntryToHistory(url)
    }

    companion object {
        /**
         * Copy-on-write, so reading with drop() while another thread adds never throws
         * ConcurrentModificationException.
         */
        val scripts: MutableList<String> = CopyOnWriteArrayList()
        val urls: MutableList<String> = CopyOnWriteArrayList()
    }
}
