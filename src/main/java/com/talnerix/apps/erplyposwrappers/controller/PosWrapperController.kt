/*
 * Routes messages from the POS web page to the payment or printing service and sends the results
 * back into the page through the WebView. onPosMessageReceived picks a service by message type, or
 * by the payload for button presses, and launches a GlobalScope coroutine for each request. There
 * the service call runs, and any exception becomes a serialized error message. Non-blank response
 * and error strings are then posted to the WebView and run with evaluateJavascript.
 */
package com.talnerix.apps.erplyposwrappers.controller

import android.util.Log
import android.webkit.WebView

import com.talnerix.apps.erplyposwrappers.constants.Constants
import com.talnerix.apps.erplyposwrappers.di.Injector
import com.talnerix.apps.erplyposwrappers.model.PosMessage
import com.talnerix.apps.erplyposwrappers.model.PosNotification
import com.talnerix.apps.erplyposwrappers.model.WrapperResponse
import com.talnerix.apps.erplyposwrappers.model.enums.PosToWrapperMessageType
import com.talnerix.apps.erplyposwrappers.model.enums.PosToWrapperMessageType.*
import com.talnerix.apps.erplyposwrappers.model.enums.WrapperToPosMessageType
import com.talnerix.apps.erplyposwrappers.service.PaymentService
import com.talnerix.apps.erplyposwrappers.service.PrintingService
import com.talnerix.apps.erplyposwrappers.service.webinterface.PosResponseListener

import org.json.JSONObject

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Singleton
class PosWrapperController @Inject constructor(
    private val paymentService: PaymentService,
    private val printingService: PrintingService,
    private val webView: WebView
) : PosResponseListener {

    companion object {
        private const val LOG_TAG = "PosWrapperController"
    }

    override fun onPosMessageReceived(msg: String, msgType: PosToWrapperMessageType) {
        when (msgType) {
            GENERAL_PRESS_BUTTON -> {
                // A malformed msg makes JSONObject throw here, on the caller's thread, before any
                // coroutine starts; a missing "payload" key gives an empty string.
                val jsonMsg = JSONObject(msg)
                val receivedPayload = jsonMsg.optString("payload")
                // The two checks are independent, not else-if, so a payload listed in both sets
                // starts both a payment and a printing request.
                if (receivedPayload in Constants.knownPaymentButtons) {
                    // No dispatcher is given, so the work runs on Dispatchers.Default, and nothing
                    // cancels it when the WebView goes away.
                    GlobalScope.launch { processPaymentRequest(msg, msgType) }
                }
                if (receivedPayload in Constants.knownPrintingButtons) {
                    GlobalScope.launch { processPrintingRequest(msg, msgType) }
                }
            }

            PAYMENT_START,
            PAYMENT_CANCEL,
            PAYMENT_RETURN,
            PAYMENT_FINISHED,
            PAYMENT_CONFIG_GET_FIELDS,
            PAYMENT_CONFIG_SET_CONFIG -> {
                GlobalScope.launch { processPaymentRequest(msg, msgType) }
            }

            PRINTING_RECEIPT_PATCH_SCRIPT,
            PRINTING_OPEN_CASH_DRAWER,
            PRINTING_CONFIG_GET_FIELDS,
            PRINTING_CONFIG_SET_CONFIG,
            PRINTING_RENDER_PATCH_SCRIPT_DONE -> {
                GlobalScope.launch { processPrintingRequest(msg, msgType) }
            }

            // Types not listed above fall to else and are dropped without a log.
            PosToWrapperMessageType.UNKNOWN -> Log.w(LOG_TAG, "Unknown request type in message: $msg")
            else -> {}
        }
    }

    private fun processPrintingRequest(msg: String, rType: PosToWrapperMessageType) {
        // The try is an expression, so a thrown exception is turned into an error response and
        // goes down the same send path as a normal result.
        val respMsg: WrapperResponse = try {
            printingService.processPrinting(msg, rType)
        } catch (e: Exception) {
            processErrorResponse(e, rType)
        }

        sendNotEmptyMessages(respMsg)
    }

    private fun processPaymentRequest(msg: String, rType: PosToWrapperMessageType) {
        val respMsg: WrapperResponse = try {
            paymentService.processPayment(msg, rType)
        } catch (e: Exception) {
            processErrorResponse(e, rType)
        }

        sendNotEmptyMessages(respMsg)
    }

    private fun sendNotEmptyMessages(resp: WrapperResponse) {
        // The response is queued before the error, and the WebView's post queue keeps that order.
        if (resp.response.isNotBlank()) {
            sendMessageToPos(resp.response)
        }

        if (resp.error.isNotBlank()) {
            sendMessageToPos(resp.error)
        }
    }

    // Runs on the WebView's thread; the message is passed as a JS literal to the POS page's channel.
    private fun sendMessageToPos(message: String) {
        // Callers run in background coroutines, so the call is queued rather than made directly.
        webView.post {
            webView.evaluateJavascript(
                Constants.JS_POST_MESSAGE_SCRIPT.format(message),
                null
            )
        }
    }

    private fun processErrorResponse(e: Exception, rType: PosToWrapperMessageType): WrapperResponse {
        val msgType: WrapperToPosMessageType = WrapperToPosMessageType.GENERAL_SHOW_ERROR
        val errorNotification =
            PosNotification("Failed while ${rType.value}; ${e.message ?: ""}", "error")
        val errorMsg = PosMessage(msgType.value, errorNotification)
        Log.e(LOG_TAG, "Failed while ${rType.value};", e)

        // Only the error field is given here.
        return WrapperResponse(
            error = Injector.get().jsonStable()
                .stringify(PosMessage.serializer(), errorMsg)
        )
    }
}
