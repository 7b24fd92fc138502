package com.talnerix.apps.erplyposwrappers.model

import kotlinx.serialization.Serializable

@Serializable
data class WrapperInfo(
    var appVersion: String = "undefined",
    var platform: String = "android",
    var platformVersion: String = "undefined",
    var bundleId: String = "undefined",
    var printReceiptWidth: Int = 0,
    var printLayouts: Set<String> = setOf("patchScript")
)
