/*
 * Builds the web view objects, the controller and the three Json configurations for the Dagger
 * graph. The controller pulls its services from IntegrationModule and its WebView from
 * ContextModule. The Json instances are singletons, so each is created once per component.
 */
package com.talnerix.apps.erplyposwrappers.di

import android.content.Context
import android.webkit.WebView

import com.talnerix.apps.erplyposwrappers.constants.DI
import com.talnerix.apps.erplyposwrappers.controller.PosWrapperController
import com.talnerix.apps.erplyposwrappers.service.PaymentService
import com.talnerix.apps.erplyposwrappers.service.PrintingService
import com.talnerix.apps.erplyposwrappers.service.webinterface.PosJavaScriptInterface
import com.talnerix.apps.erplyposwrappers.service.webinterface.PosWebChromeClient
import com.talnerix.apps.erplyposwrappers.service.webinterface.PosWebViewClient

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonConfiguration

@Module
class AppModule {

    @Provides
    fun providePosJavaScriptInterface(): PosJavaScriptInterface = PosJavaScriptInterface()

    @Provides
    fun providePosWebViewClient(context: Context): PosWebViewClient = PosWebViewClient(context)

    @Provides
    fun providePosWebChromeClient(): PosWebChromeClient  = PosWebChromeClient()

    /**
     * Unscoped, so every request builds a new controller, and with it new payment and printing
     * services.
     */
    @Provides
    fun providePosWrapperController(paymentService: PaymentService, printingService: PrintingService, webView: WebView): PosWrapperController
            = PosWrapperController(paymentService, printingService, webView)

    /**
     * Omits properties still at their default values when encoding, and skips unknown input keys
     * instead of failing when decoding.
     */
    @Provides
    @Singleton
    @Named(DI.JSON_IGNORE_UNKNOWN_KEYS_SKIP_DEFAULTS)
    fun provideJsonIgnoreUnknownKeysSkipDefaults(): Json = Json(JsonConfiguration.Stable.copy(
            ignoreUnknownKeys = true,
            encodeDefaults = false))

    @Provides
    @Singleton
    @Named(DI.JSON_IGNORE_UNKNOWN_KEYS)
    fun provideJsonIgnoreUnknownKeys(): Json = Json(JsonConfiguration.Stable.copy(
            ignoreUnknownKeys = true))

    /**
     * Plain stable configuration, so unknown keys in the input make decoding fail.
     */
    @Provides
    @Singleton
    @Named(DI.JSON_STABLE)
    fun provideJsonStable(): Json = Json(JsonConfiguration.Stable)


}
