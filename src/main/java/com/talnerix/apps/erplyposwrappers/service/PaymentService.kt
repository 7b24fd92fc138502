/*
 * Declares the payment entry point: a raw POS request string and its parsed message type go in,
 * and a WrapperResponse comes back.
 */
package com.talnerix.apps.erplyposwrappers.service

import com.talnerix.apps.erplyposwrappers.model.WrapperResponse
import com.talnerix.apps.erplyposwrappers.model.enums.PosToWrapperMessageType

import org.json.JSONException

interface PaymentService {
    /**
     * Handle received payment messages.
     */
    @Throws(JSONException::class)
    fun processPayment(request: String, msgType: PosToWrapperMessageType): WrapperResponse
}
