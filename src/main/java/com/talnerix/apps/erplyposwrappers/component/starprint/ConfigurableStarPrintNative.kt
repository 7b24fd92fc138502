/*
 * Extends StarPrintNative with a patch script configuration, printing or requesting a rendered
 * test page, and a hook that passes a POS message payload and its type through the Star SDK.
 */
package com.talnerix.apps.erplyposwrappers.component.starprint

import com.talnerix.apps.erplyposwrappers.component.starprint.model.PatchScriptConfig
import com.talnerix.apps.erplyposwrappers.model.enums.PosToWrapperMessageType

import jalmevia.StarPrintNative

import java.io.IOException

interface ConfigurableStarPrintNative : StarPrintNative {
    val patchScriptConfig: PatchScriptConfig

    @Throws(IOException::class)
    fun printRenderedTestPage()

    @get:Throws(IOException::class)
    val testPageRequest: String

    @Throws(InterruptedException::class)
    fun handleThroughStarSdk(payload: String, msgType: PosToWrapperMessageType)
}
