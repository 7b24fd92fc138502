/*
 * Declares the printing entry point: a raw POS request string and its message type go in, and a
 * WrapperResponse comes back, with I/O, interrupt and JSON errors allowed to propagate.
 */
package com.talnerix.apps.erplyposwrappers.service

import com.talnerix.apps.erplyposwrappers.model.WrapperResponse
import com.talnerix.apps.erplyposwrappers.model.enums.PosToWrapperMessageType

import java.io.IOException

import org.json.JSONException

interface PrintingService {
    /**
     * Handle received printing messages.
     */
    @Throws(IOException::class, InterruptedException::class, JSONException::class)
    fun processPrinting(request: String, msgType: PosToWrapperMessageType): WrapperResponse
}
