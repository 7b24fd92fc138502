/*
 * Deserializes a parser reply; its JSON field prLines fills the prLinesBase64 string list.
 */
package com.talnerix.apps.erplyposwrappers.component.starprint.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PatchScriptParserResponse(@SerialName("prLines") val prLinesBase64: List<String>)
