/*
 * Holds a response string and an error string, both empty by default.
 */
package com.talnerix.apps.erplyposwrappers.model

data class WrapperResponse(
    val response: String = "",
    val error: String = ""
)
