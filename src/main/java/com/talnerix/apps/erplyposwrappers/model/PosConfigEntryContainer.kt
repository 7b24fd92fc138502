/*
 * Serializable wrapper putting POS config entries under one fields key.
 */
package com.talnerix.apps.erplyposwrappers.model

import kotlinx.serialization.Serializable

@Serializable
data class PosConfigEntryContainer(
    val fields: List<PosConfigEntry>
)
