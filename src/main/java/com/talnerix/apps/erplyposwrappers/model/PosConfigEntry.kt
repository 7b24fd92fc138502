/*
 * Describes one POS configuration setting: name, variant and title are required, while every other
 * field defaults to null and may be left out of the serialized input.
 */
package com.talnerix.apps.erplyposwrappers.model

import kotlinx.serialization.Serializable

/**
 * The options Set drops entries that OptionItem's equals treats as the same.
 */
@Serializable
data class PosConfigEntry(val name: String,
                          val variant: String,
                          val title: String,
                          val value: String? = null,
                          val options: Set<OptionItem>? = null,
                          val children: String? = null,
                          val defaultValue: String? = null,
                          val local: Boolean? = null,
                          val disabled: Boolean? = null,
                          val isReadonly: Boolean? = null,
                          val isSecure: Boolean? = null)
