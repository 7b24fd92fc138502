/*
 * Hooks a WebView's page loads and navigation. Each time a page finishes loading, it runs a JSON
 * stringify script, then sets the wrapper info and logs both wrapper objects to the console. Links
 * whose host matches the configured app URL stay in the WebView; all others open in another app
 * through ACTION_VIEW. The wrapper info comes from storage, is refreshed with the app version, OS
 * release and package name, and is saved back before it is injected.
 */
package com.talnerix.apps.erplyposwrappers.service.webinterface

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Build
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.content.ContextCompat

import com.talnerix.apps.erplyposwrappers.R
import com.talnerix.apps.erplyposwrappers.constants.Constants
import com.talnerix.apps.erplyposwrappers.di.Injector
import com.talnerix.apps.erplyposwrappers.model.WrapperInfo
import com.talnerix.apps.erplyposwrappers.util.load
import com.talnerix.apps.erplyposwrappers.util.save

import kotlinx.serialization.SerializationException

class PosWebViewClient(private val mContext: Context) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        Log.i(LOG_TAG, url)
        // Runs before the wrapper info script, which calls JSON.stringify in its logging.
        view.evaluateJavascript(Constants.JS_JSON_STRINGIFY_SCRIPT, null)
        val jsWrapperData = Constants.JS_SET_WRAPPER_INFO.format(processWrapperInfo())
        val jsPrintWrappers =
            "console.log(\"wrapperInfo (from mobile): \" + JSON.stringify(window.wrapperInfo));" +
                    "console.log(\"wrapperData (from POS): \" + JSON.stringify(window.wrapperData));"

        view.evaluateJavascript(jsWrapperData + jsPrintWrappers, null)
    }

    /**
     * If the request is to open links from the WebView, redirect to other apps to handle the
     * request.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // A null url throws here. Returning true in both branches means the WebView never loads a
        // URL by itself.
        if (!isAppUrl(url!!)) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            ContextCompat.startActivity(mContext, intent, null)
        } else {
            view?.loadUrl(url)
        }
        return true
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A null request yields the string "null", which has no host and is treated as external.
        val url = request?.url.toString()

        if (!isAppUrl(url)) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            ContextCompat.startActivity(mContext, intent, null)
        } else {
            view?.loadUrl(url)
        }
        return true
    }

    private fun isAppUrl(url: String): Boolean {
        val appUrl = mContext.getString(R.string.app_url)
        val appUri = Uri.parse(appUrl)
        // When app_url has no scheme, Uri.parse finds no host, so the host is cut from the raw
        // text. For example, "host:8080/app" gives "host".
        val appHost = appUri.host ?: appUrl.substringBefore('/').substringBefore(':')
        val uri = Uri.parse(url)
        if (uri.host == null || !uri.host.equals(appHost, true)) {
            return false
        }
        // Schemes are compared only when app_url has both a scheme and a host; otherwise a host
        // match alone is enough.
        return appUri.scheme == null || appUri.host == null || uri.scheme.equals(appUri.scheme, true)
    }

    private fun processWrapperInfo(): String {
        val packageInfo: PackageInfo =
            mContext.packageManager.getPackageInfo(mContext.packageName, 0)
        val json = Injector.get().jsonStable()
        // A missing key falls back to "", which goes to the parser like any stored value.
        val wrapperInfoRaw = Constants.STORAGE_WRAPPER_INFO.load(mContext)[Constants.STORAGE_WRAPPER_INFO_KEY] ?: ""
        val wrapperInfo = try {
            json.parse(WrapperInfo.serializer(), wrapperInfoRaw as String)
        } catch (e: SerializationException) {
            Log.e(LOG_TAG, "failed while parsing WrapperInfo from storage;", e)
            WrapperInfo()
        }
        // Throws if the package has no versionName.
        wrapperInfo.appVersion = packageInfo.versionName!!
        wrapperInfo.platformVersion = Build.VERSION.RELEASE
        wrapperInfo.bundleId = mContext.packageName
        val wrapperInfoStr = json.stringify(WrapperInfo.serializer(), wrapperInfo)
        // Persisting the refreshed fields keeps the stored copy in step with what the page
        // receives.
        Constants.STORAGE_WRAPPER_INFO.save(mContext, mapOf(Constants.STORAGE_WRAPPER_INFO_KEY to wrapperInfoStr))
        return wrapperInfoStr
    }

    companion object {
        private const val LOG_TAG = "PosWebViewClient"
    }
}
