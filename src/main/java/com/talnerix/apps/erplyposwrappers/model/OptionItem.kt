/*
 * Serializable title and value pair, both required and non-null.
 */
package com.talnerix.apps.erplyposwrappers.model

import kotlinx.serialization.Serializable

@Serializable
data class OptionItem(val title: String, val value: String)
