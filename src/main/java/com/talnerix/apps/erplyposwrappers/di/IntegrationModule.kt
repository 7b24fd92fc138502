/*
 * Wires payment and printing to the Go wrapper manager, giving it a Star print component and a
 * message manager bound to the WebView. No provider here is scoped, so each injection builds fresh
 * instances down the chain.
 */
package com.talnerix.apps.erplyposwrappers.di

import android.content.Context
import android.webkit.WebView

import com.talnerix.apps.erplyposwrappers.component.starprint.ConfigurableStarPrintNative
import com.talnerix.apps.erplyposwrappers.component.starprint.PrinterManagementProvider
import com.talnerix.apps.erplyposwrappers.component.starprint.StarPrintNativeImpl
import com.talnerix.apps.erplyposwrappers.service.PaymentService
import com.talnerix.apps.erplyposwrappers.service.PrintingService
import com.talnerix.apps.erplyposwrappers.service.gowrapper.GoWrapperManager
import com.talnerix.apps.erplyposwrappers.service.gowrapper.MPosMessagesManagerImpl

import jalmevia.MPosMessagesManager

import dagger.Module
import dagger.Provides

@Module
class IntegrationModule {

    /**
     * Payment and printing both resolve to GoWrapperManager but through separate calls, so they
     * are distinct objects with their own print component and message manager.
     */
    @Provides
    fun providePaymentService(star: ConfigurableStarPrintNative,
                              messenger: MPosMessagesManager,
                              context: Context): PaymentService
    = GoWrapperManager(context, messenger, null, star)

    @Provides
    fun providePrintingService(star: ConfigurableStarPrintNative,
                              messenger: MPosMessagesManager,
                              context: Context): PrintingService
        = GoWrapperManager(context, messenger, null, star)

    /**
     * Each call creates a new PrinterManagementProvider for the printer component, since that
     * provider is unscoped.
     */
    @Provides
    fun provideConfigurableStarPrintNative(webView: WebView,
                                           configurationManager: PrinterManagementProvider, context: Context): ConfigurableStarPrintNative
            = StarPrintNativeImpl(context, webView, configurationManager)

    /**
     * Bound to the injected WebView.
     */
    @Provides
    fun provideMPosMessagesManager(webView: WebView): MPosMessagesManager = MPosMessagesManagerImpl(webView)

    @Provides
    fun provideStarConfigurationManager(context: Context): PrinterManagementProvider = PrinterManagementProvider(context)
}
