/*
 * Serializable message carrying a type string and two Any values serialized through runtime
 * contextual serializer lookup.
 */
package com.talnerix.apps.erplyposwrappers.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.ContextualSerialization

@Serializable
class PosMessage(
    var type: String,
    @ContextualSerialization var payload: Any,
    @ContextualSerialization var additionalNativeData: Any = ""
)
