/*
 * Serializable, mutable printer settings; paperSize is a plain Int, not the PaperSize enum.
 */
package com.talnerix.apps.erplyposwrappers.component.starprint.model

import kotlinx.serialization.Serializable

@Serializable
data class PatchScriptConfig(
    var vendor: String,
    var model: String,
    var paperSize: Int,
    var charsPerLine: Int
)
