package com.talnerix.apps.erplyposwrappers.service.webinterface

import android.util.Log
import android.webkit.JavascriptInterface

import com.talnerix.apps.erplyposwrappers.model.enums.PosToWrapperMessageType

import java.util.HashSet

import javax.inject.Singleton

import org.json.JSONException
import org.json.JSONObject

/**
 * A Kotlin class to bridge Java and JavaScript. Its methods can be called directly from JavaScript
 * and are available in the global scope. Note: The method can't return any result if an asynchronous
 * call.
 */
@Singleton
class PosJavaScriptInterface {
    /**
     * Set semantics: adding the same listener twice registers it once.
     */
    private var posResponseListeners = HashSet<PosResponseListener>()

    /**
     * WebView calls this on its JavaScript thread, not the main thread, and listeners run on that
     * same thread.
     */
    @JavascriptInterface
    fun onPosMessageReceived(msg: String) {
        Log.d(
            LOG_TAG,
            "Received message: $msg"
        )
        try {
            val message = JSONObject(msg)
            // True both for a missing key and for an explicit JSON null.
            if (message.isNull("type")) {
                Log.w(LOG_TAG, "Received message invalid, missing request type: $msg")
                return
            }
            posResponseListeners.forEach { it.onPosMessageReceived(msg, PosToWrapperMessageType.valueFrom(message.getString("type"))) }
        } catch (e: JSONException) {
            Log.e(LOG_TAG, "Received message invalid: $msg", e)
        }
    }

    fun addResponseListener(listener: PosResponseListener) {
        posResponseListeners.add(listener)
    }

    fun removeResponseListener(listener: PosResponseListener) {
        posResponseListeners.remove(listener)
    }

    companion object {
        private const val LOG_TAG = "PosJavaScriptInterface"
    }
}
