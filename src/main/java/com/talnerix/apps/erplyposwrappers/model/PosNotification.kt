/*
 * Serializable notification data: message and type text, optional id, both dismissal flags default
 * true.
 */
package com.talnerix.apps.erplyposwrappers.model

import kotlinx.serialization.Serializable

@Serializable
data class PosNotification(
    val message: String,
    val type: String,
    val dismissible: Boolean = true,
    val selfDismiss: Boolean = true,
    val id: String = ""
)
