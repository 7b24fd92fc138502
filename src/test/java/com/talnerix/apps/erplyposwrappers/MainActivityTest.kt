package com.talnerix.apps.erplyposwrappers

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startSetsUpTheWebViewAndLoadsThePos() {
        val page = PosPage.start()
        val settings = page.webView.settings
        assertTrue(settings.javaScriptEnabled && settings.domStorageEnabled && !settings.supportZoom())
        assertTrue(page.handler is com.talnerix.apps.erplyposwrappers.service.webinterface.PosJavaScriptInterface)
        assertTrue(shadowOf(page.webView).webChromeClient != null)
        assertEquals(listOf("https://pos.example.com/"), page.takeUrls())
    }
}
