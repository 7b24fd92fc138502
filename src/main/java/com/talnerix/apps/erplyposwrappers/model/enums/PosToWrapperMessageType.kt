/*
 * Lists message types the POS sends to the wrapper, grouped as payment, printing and general, and
 * each constant carries its protocol string in value; valueFrom turns an incoming string into its
 * constant.
 */
package com.talnerix.apps.erplyposwrappers.model.enums

enum class PosToWrapperMessageType(val value: String) {
    UNKNOWN("Unknown"),
    PAYMENT_START("payment:start"),
    PAYMENT_CANCEL("payment:cancel"),
    PAYMENT_RETURN("payment:startReturn"),
    PAYMENT_FINISHED("payment:finished"),
    PAYMENT_CONFIG_GET_FIELDS("config:getFields"),
    PAYMENT_CONFIG_SET_CONFIG("config:setConfig"),

    PRINTING_RECEIPT_PATCH_SCRIPT("printing:patchScript"),
    PRINTING_OPEN_CASH_DRAWER("printing:openCashDrawer"),
    PRINTING_CONFIG_GET_FIELDS("config:getPrintingFields"),
    PRINTING_CONFIG_SET_CONFIG("config:setPrintingConfig"),
    PRINTING_RENDER_PATCH_SCRIPT_DONE("renderPatchscript:done"),

    GENERAL_PRESS_BUTTON("config:pressButton");

    companion object {
        /**
         * Scans the constants in order using exact, case-sensitive matches, so any unmatched input
         * such as "payment:Start" falls back to UNKNOWN, as the literal "Unknown" also does.
         */
        fun valueFrom(value: String):PosToWrapperMessageType{
            enumValues<PosToWrapperMessageType>().forEach {
                if (value == it.value) {
                    return it
                }
            }
            return UNKNOWN
        }
    }
}
