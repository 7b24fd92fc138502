package com.talnerix.apps.erplyposwrappers.service.gowrapper

import android.webkit.WebView

import com.talnerix.apps.erplyposwrappers.constants.Constants

import jalmevia.MPosMessagesManager

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Implementation of the [MPosMessagesManager] interface, that is accessed from go code, to send
 * autonomous POS messages to the pos.
 */
@Singleton
class MPosMessagesManagerImpl @Inject constructor(
    private val webView: WebView
) : MPosMessagesManager {
    /**
     * post moves the call onto the WebView's UI thread, which WebView calls need. Null messages
     * are dropped.
     */
    override fun sendIndependentMessage(message: String?) {
        message?.let {
            webView.post {
                webView.evaluateJavascript(Constants.JS_POST_MESSAGE_SCRIPT.format(message), null)
            }
        }
    }
}
