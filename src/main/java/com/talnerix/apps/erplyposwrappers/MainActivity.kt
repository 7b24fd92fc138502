/*
 * Hosts the point-of-sale web page in one WebView and connects it to native code. onCreate builds
 * the dependency container from this activity and the WebView first, because initWebView then
 * takes the WebView clients, the JavaScript interface and the controller from that container. The
 * page is either restored from a saved Bundle or loaded fresh from the app_url string resource.
 * The save and restore callbacks carry the WebView's state across activity recreation.
 */
package com.talnerix.apps.erplyposwrappers

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity

import com.talnerix.apps.erplyposwrappers.constants.Constants
import com.talnerix.apps.erplyposwrappers.di.Injector
import com.talnerix.apps.erplyposwrappers.service.webinterface.PosJavaScriptInterface

import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : AppCompatActivity() {

    companion object {
        private const val LOG_TAG = "MainActivity"
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        WebView.setWebContentsDebuggingEnabled(false)

        // Must run before initWebView, which reads every client and the bridge object through
        // Injector.get().
        Injector.createContainer(this, posWebView)
        initWebView()

        // On recreation the saved WebView state is restored instead of loading the start URL
        // again.
        if (savedInstanceState != null) {
            posWebView.restoreState(savedInstanceState)
            Log.d(LOG_TAG, "### onCreate: savedInstanceState is not empty, restoring previous state of webView...")
        } else {
            posWebView.loadUrl(getString(R.string.app_url))
            Log.d(LOG_TAG, "### onCreate: savedInstanceState is empty!")
        }

        Log.d(LOG_TAG, getString(R.string.app_name))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the WebView's state into the same Bundle that later comes back to onCreate and
        // onRestoreInstanceState.
        posWebView.saveState(outState)

        Log.d(LOG_TAG, "### onSaveInstanceState: outState: $outState")
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        posWebView.restoreState(savedInstanceState)

        Log.d(LOG_TAG, "### onRestoreInstanceState: savedInstanceState: $savedInstanceState")
    }


    /////// WEBVIEW JAVASCRIPT INITIALIZATION ///////

    @SuppressLint("JavascriptInterface")
    private fun initWebView() {
        posWebView.setPadding(0, 0, 0, 0)
        posWebView.isVerticalScrollBarEnabled = false
        posWebView.isHorizontalScrollBarEnabled = false

        posWebView.settings.javaScriptEnabled = true
        posWebView.settings.domStorageEnabled = true
        posWebView.settings.setSupportZoom(false)
        posWebView.settings.builtInZoomControls = true
        posWebView.settings.databaseEnabled = true
        // With multiple windows supported, window.open requests go to the chrome client's
        // onCreateWindow instead of replacing the current page.
        posWebView.settings.setSupportMultipleWindows(true)
        // Lets the page start audio or video without a user tap.
        posWebView.settings.mediaPlaybackRequiresUserGesture = false

        posWebView.settings.loadWithOverviewMode = false
        posWebView.settings.useWideViewPort = false

        val webViewClient = Injector.get().posWebViewClient()
        val chromeClient = Injector.get().posWebChromeClient()
        val jscInterface = Injector.get().posJavaScriptInterface()

        // The controller is attached as a listener before the page can reach the interface, so
        // responses from the page have a receiver.
        initController(jscInterface)
        // Page scripts reach jscInterface under the name in Constants.JAVA_TO_JS_BRIDGE, and only
        // its @JavascriptInterface methods are callable.
        posWebView.addJavascriptInterface(jscInterface, Constants.JAVA_TO_JS_BRIDGE)
        posWebView.webViewClient = webViewClient
        posWebView.webChromeClient = chromeClient
    }

    private fun initController(javaScriptInterface: PosJavaScriptInterface) {
        javaScriptInterface.addResponseListener(Injector.get().posWrapperController())
    }
}
