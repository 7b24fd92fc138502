/*
 * Holds one process-wide component and rebuilds it whenever a different WebView arrives, tying
 * injected objects to that view.
 */
package com.talnerix.apps.erplyposwrappers.di

import android.content.Context
import android.webkit.WebView

import kotlin.jvm.JvmStatic

object Injector {

    private var component: IntegrationComponent? = null
    private var webView: WebView? = null
    @JvmStatic
    fun get(): IntegrationComponent {
        // Throws if createContainer has not run yet.
        return component!!
    }

    fun createContainer(context: Context, webView: WebView): IntegrationComponent {
        // A rebuild also recreates the singleton Json instances.
        if (component == null || webView != this.webView) {
            this.webView = webView
            component = DaggerIntegrationComponent.builder()
                    .contextModule(ContextModule(context, webView))
                    .build()
        }
        return component!!
    }
}
