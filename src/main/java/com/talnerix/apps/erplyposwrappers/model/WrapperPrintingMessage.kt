/*
 * Serializable printing message pairing a JSON patch script (default JSON null) with a pngData
 * string (default empty).
 */
package com.talnerix.apps.erplyposwrappers.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull

@Serializable
data class WrapperPrintingMessage(
    val patchScript: JsonElement = JsonNull,
    val pngData: String = ""
)
