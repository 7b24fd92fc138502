/*
 * Lists message types the wrapper sends to the POS, each constant carrying its protocol string in
 * value, grouped as payment, printing and general.
 */
package com.talnerix.apps.erplyposwrappers.model.enums

enum class WrapperToPosMessageType(val value: String) {
    UNKNOWN("Unknown"),
    PAYMENT_CONFIG_SET_FIELDS("config:setFields"),
    PAYMENT_CANCELLED("payment:cancelled"),
    PAYMENT_DONE("payment:done"),
    PAYMENT_FAILED("payment:failed"),
    PAYMENT_STATUS("payment:setMessage"),

    PRINTING_CONFIG_SET_FIELDS("config:setPrintingFields"),
    PRINTING_DONE("printing:done"),
    PRINTING_RENDER_PATCH_SCRIPT("renderPatchscript"),

    GENERAL_SHOW_ERROR("general:showError")
}
