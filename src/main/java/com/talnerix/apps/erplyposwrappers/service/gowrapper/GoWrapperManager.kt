/*
 * Routes POS payment and printing messages either to the Star printer native code or to the
 * Privizo library. Construction registers the native helpers and the integration names with
 * Privizo, so every later call depends on that registration. Payment requests go through to
 * Privizo unchanged. Printing requests are handled by the first branch that matches: Star SDK
 * calls handled natively, then the test page, then requests wrapped with the printer's patch
 * script config, then a plain pass-through. Each Privizo reply is parsed into a WrapperResponse
 * made from its response and error fields.
 */
package com.talnerix.apps.erplyposwrappers.service.gowrapper

import android.content.Context

import com.talnerix.apps.erplyposwrappers.R
import com.talnerix.apps.erplyposwrappers.component.starprint.ConfigurableStarPrintNative
import com.talnerix.apps.erplyposwrappers.component.starprint.Printers
import com.talnerix.apps.erplyposwrappers.component.starprint.StarConstants
import com.talnerix.apps.erplyposwrappers.constants.Constants
import com.talnerix.apps.erplyposwrappers.di.Injector
import com.talnerix.apps.erplyposwrappers.model.PosMessage
import com.talnerix.apps.erplyposwrappers.model.WrapperResponse
import com.talnerix.apps.erplyposwrappers.model.enums.PosToWrapperMessageType
import com.talnerix.apps.erplyposwrappers.service.PaymentService
import com.talnerix.apps.erplyposwrappers.service.PrintingService

import jalmevia.CayanMiniNativeInterface
import jalmevia.MPosMessagesManager

import javax.inject.Inject
import javax.inject.Singleton

import privizo.Privizo

import org.json.JSONObject

@Singleton
class GoWrapperManager @Inject constructor(
    context: Context,
    posMessagesManager: MPosMessagesManager,
    cayanMiniNativeInterface: CayanMiniNativeInterface?,
    private val starPrintNative: ConfigurableStarPrintNative
) : PaymentService, PrintingService {


    /**
     * These two are declared above the init block because Kotlin initializes in textual order, so
     * they are already set when init passes them to Privizo.
     */
    private val printingIntegrationName = context.getString(R.string.printing_integration_name)
    private val paymentIntegrationName = context.getString(R.string.payment_integration_name)

    init {
        /*Provide the instances of the native dependencies used by the go library to the go library.
          The go library needs these in order to be able to send messages to the pos or do some native operations
          properly*/
        Privizo.setPosMessagesManager(posMessagesManager)
        // These setters run once, when the singleton is built, before any process call can reach
        // Privizo.handlePOSMessage.
        Privizo.setStarPrintNative(starPrintNative)
        Privizo.setCayanMiniNativeProvider(cayanMiniNativeInterface)
        Privizo.setPrintingProvider(printingIntegrationName)
        Privizo.setPaymentProvider(paymentIntegrationName)
    }

    /**
     * msgType is ignored here, so the raw request is forwarded whatever its type.
     */
    override fun processPayment(request: String, msgType: PosToWrapperMessageType): WrapperResponse {
        return doGoBridgeRequest(request)
    }

    override fun processPrinting(request: String, msgType: PosToWrapperMessageType): WrapperResponse {
        // Throws JSONException if the request is not a JSON object, and gives "" when it has no
        // payload key.
        val payload = JSONObject(request).optString("payload")

        /*
        handle special star printer (native printer) related calls
        */
        if (isCallForPrintStarSdk(msgType, payload)) {
            // The native path produces no reply data, so an empty WrapperResponse is returned.
            starPrintNative.handleThroughStarSdk(payload, msgType)
            return WrapperResponse()
        }

        /*handle the star test page: TSP100 printers get a rendered test page printed natively,
        * other printers get the test page request sent to the go library*/
        if (payload == StarConstants.BTN_PRINT_TEST_PAGE) {
            // This test page check does not look at the printing integration name.
            return if (requiresRenderedReceipt()) {
                starPrintNative.printRenderedTestPage()
                WrapperResponse()
            } else {
                doGoBridgeRequest(starPrintNative.testPageRequest)
            }
        }

        if (isCallForPrintStarSdkWrapper(msgType)) {
            // The payload is re-parsed and re-serialized inside a PosMessage that also carries the
            // current patchScriptConfig. For example, a non-TSP100 PRINTING_RECEIPT_PATCH_SCRIPT
            // skips the native branch and arrives here.
            val json = Injector.get().jsonIgnoreUnknownKeys()
            val posRequest = PosMessage(
                msgType.value,
                json.parseJson(payload),
                starPrintNative.patchScriptConfig
            )
            return doGoBridgeRequest(json.stringify(PosMessage.serializer(), posRequest))
        }

        return doGoBridgeRequest(request)
    }

    private fun doGoBridgeRequest(req: String): WrapperResponse {
        // Throws JSONException if the library's reply is not a JSON object. A missing response or
        // error key becomes "".
        val rawResult = Privizo.handlePOSMessage(req)
        val result = JSONObject(rawResult)
        val responseStr = result.optString("response")
        val errorStr = result.optString("error")

        return WrapperResponse(responseStr, errorStr)
    }

    /**
     * See if call is relevant for star sdk.
     */
    private fun isCallForPrintStarSdk(msgType: PosToWrapperMessageType, payload: String): Boolean =
        when {
            // With any other printing integration, no message is handled natively.
            printingIntegrationName != Constants.PRINT_STAR_SDK -> {
                false
            }
            msgType == PosToWrapperMessageType.PRINTING_RENDER_PATCH_SCRIPT_DONE ||
                msgType == PosToWrapperMessageType.PRINTING_CONFIG_GET_FIELDS ||
                msgType == PosToWrapperMessageType.PRINTING_CONFIG_SET_CONFIG ||
                isStarSdkButton(msgType, payload) -> true
            // A receipt patch script is printed natively only for TSP100 models; for other models
            // it falls through to the wrapper path.
            msgType == PosToWrapperMessageType.PRINTING_RECEIPT_PATCH_SCRIPT && requiresRenderedReceipt() -> true
            else -> false
        }

    private fun isStarSdkButton(msgType: PosToWrapperMessageType, payload: String): Boolean {
        return msgType == PosToWrapperMessageType.GENERAL_PRESS_BUTTON &&
            (payload == StarConstants.BTN_CHANGE_PRINTER || payload == StarConstants.BTN_GO_BACK ||
                payload == StarConstants.BTN_REFRESH_PRINTER_LIST)
    }

    /**
     * Resolves the model title from the stored patch script config on every call, so a printer
     * change takes effect at once.
     */
    private fun requiresRenderedReceipt(): Boolean =
        Printers.printerModelFromTitle(starPrintNative.patchScriptConfig.model) == Printers.PrinterModel.TSP100

    /**
     * See if call has to be wrapped with the star printer patch script config before going to the go library.
     */
    private fun isCallForPrintStarSdkWrapper(msgType: PosToWrapperMessageType): Boolean =
        printingIntegrationName == Constants.PRINT_STAR_SDK &&
            ((msgType == PosToWrapperMessageType.PRINTING_RECEIPT_PATCH_SCRIPT) ||
                (msgType == PosToWrapperMessageType.PRINTING_OPEN_CASH_DRAWER))
}
