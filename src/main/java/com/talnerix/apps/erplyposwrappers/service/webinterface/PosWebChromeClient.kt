package com.talnerix.apps.erplyposwrappers.service.webinterface

import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient

/**
 * Chrome client of the POS WebView: the page's console output (e.g. the wrapperInfo lines that
 * [PosWebViewClient] logs) goes to the log.
 */
class PosWebChromeClient : WebChromeClient() {

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        Log.d(LOG_TAG, "${consoleMessage.message()} -- ${consoleMessage.sourceId()}:${consoleMessage.lineNumber()}")
        return true
    }

    companion object {
        private const val LOG_TAG = "PosWebChromeClient"
    }
}
