package com.talnerix.apps.erplyposwrappers.constants

/**
 * This object is used only for hardcoded constants
 */
object Constants {
    /**
     * Channel to communicate between JS and Java/Kotlin part
     */
    const val JAVA_TO_JS_BRIDGE = "PosAndroidHandler"

    /**
     * Template for `window.wrapperMessageChannel.port2.postMessage` script injection
     */
    const val JS_POST_MESSAGE_SCRIPT =
        "window.wrapperMessageChannel.port2.postMessage(%s)"

    /**
     * Script to inject JS bridge to the POS
     */
    const val JS_JSON_STRINGIFY_SCRIPT =
        "function wrapperStringifyOnMessage(val){PosAndroidHandler.onPosMessageReceived(val);}"

    /**
     * Template for `window.wrapperInfo` script injection
     */
    const val JS_SET_WRAPPER_INFO =
        "window.wrapperInfo = %s;"

    /**
     * Storage container name for the wrapper info.
     */
    const val STORAGE_WRAPPER_INFO =
        "wrapper_info"

    /**
     * Key in the wrapper info storage.
     */
    const val STORAGE_WRAPPER_INFO_KEY =
        "key_wrapper_info"

    /**
     * "printing-star" is a prefix of "printing-star-sdk", so a prefix check would match both;
     * compare whole values.
     */
    const val PRINT_STAR_PASS = "printing-star"
    const val PRINT_STAR_SDK = "printing-star-sdk"

    /**
     * Kept as val, since Kotlin allows const only for primitives and String; array elements can
     * still be reassigned at runtime.
     */
    val knownPaymentButtons = arrayOf(
        "testConnection",
        "refreshLaneList",
        "activateTerminal",
        "deleteTerminal"
    )

    val knownPrintingButtons = arrayOf(
        "starChangePrinter",
        "starPrintTestPage",
        "starGoBack",
        "starRefreshPrinterList"
    )

    const val LAYOUT_RASTER_RECEIPT = "rasterReceipt"
    const val LAYOUT_PATCH_SCRIPT = "patchScript"
}
