/*
 * Serializable record of app version, platform, bundle id, receipt print width and print layouts,
 * each with a placeholder default.
 */
package com.talnerix.apps.erplyposwrappers.model

import com.talnerix.apps.erplyposwrappers.constants.Constants

import kotlinx.serialization.Serializable

/**
 * With kotlinx Json, properties still at their default values are omitted when encoding unless
 * encodeDefaults is enabled.
 */
@Serializable
data class WrapperInfo(
    var appVersion: String = "undefined",
    var platform: String = "android",
    var platformVersion: String = "undefined",
    var bundleId: String = "undefined",
    var printReceiptWidth: Int = 0,
    var printLayouts: Set<String> = setOf(Constants.LAYOUT_PATCH_SCRIPT)
)
