package com.talnerix.apps.erplyposwrappers.di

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
    @Named("jsonIgnoreUnknownKeys") fun jsonIgnoreUnknownKeys(): Json
    @Named("jsonIgnoreUnknownKeysSkipDefaults") fun jsonIgnoreUnknownKeysSkipDefaults(): Json

    @Named("jsonStable")
    fun jsonStable(): Json
}
