/*
 * Feeds the Context and WebView given at construction into the graph, which cannot build these
 * Android objects itself.
 */
package com.talnerix.apps.erplyposwrappers.di

import android.content.Context
import android.webkit.WebView

import dagger.Module
import dagger.Provides

@Module
class ContextModule(private val context: Context, private val webView: WebView) {

    @Provides
    fun provideContext(): Context {
        return context
    }

    @Provides
    fun provideWebView(): WebView {
        return webView
    }
}
