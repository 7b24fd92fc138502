/*
 * Declares the objects the dependency graph hands out: the web view interface, clients and
 * controller, plus three Json instances told apart by @Named qualifiers.
 */
package com.talnerix.apps.erplyposwrappers.di

import com.talnerix.apps.erplyposwrappers.constants.DI
import com.talnerix.apps.erplyposwrappers.controller.PosWrapperController
import com.talnerix.apps.erplyposwrappers.service.webinterface.PosJavaScriptInterface
import com.talnerix.apps.erplyposwrappers.service.webinterface.PosWebChromeClient
import com.talnerix.apps.erplyposwrappers.service.webinterface.PosWebViewClient

import javax.inject.Named

import kotlinx.serialization.json.Json

interface AppComponent {
    fun posJavaScriptInterface(): PosJavaScriptInterface
    fun posWebViewClient(): PosWebViewClient
    fun posWebChromeClient(): PosWebChromeClient
    fun posWrapperController(): PosWrapperController
    @Named(DI.JSON_IGNORE_UNKNOWN_KEYS) fun jsonIgnoreUnknownKeys(): Json
    @Named(DI.JSON_IGNORE_UNKNOWN_KEYS_SKIP_DEFAULTS) fun jsonIgnoreUnknownKeysSkipDefaults(): Json

    @Named(DI.JSON_STABLE)
    fun jsonStable(): Json
}
