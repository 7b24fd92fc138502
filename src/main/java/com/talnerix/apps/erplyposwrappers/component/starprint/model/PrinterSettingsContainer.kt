package com.talnerix.apps.erplyposwrappers.component.starprint.model

import kotlinx.serialization.Serializable

/**
 * Serializable, so the whole map of saved printer settings converts to and from a single value.
 */
@Serializable
data class PrinterSettingsContainer(
    /**
     * Saved printer configurations, keyed by a string identifier.
     */
    var container: MutableMap<String, PrinterSettings>
)
