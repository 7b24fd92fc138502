package com.talnerix.apps.erplyposwrappers.service.webinterface

import com.talnerix.apps.erplyposwrappers.model.enums.PosToWrapperMessageType

import org.json.JSONException

/**
 * Called for every POS message that has a non-null type, with that type already parsed.
 */
interface PosResponseListener {
    /**
     * On pos message received.
     *
     * @param msg string representing a message received from the pos
     */
    @Throws(JSONException::class)
    fun onPosMessageReceived(msg: String, msgType: PosToWrapperMessageType)
}
