/*
 * Drives the app's handling of page messages. Each test starts the app, waits until it is quiet
 * and drops the start-up scripts. It then sends one JSON message at a time through
 * PosAndroidHandler and compares the messages the app posts back through
 * window.wrapperMessageChannel.port2 with the expected JSON. Cases that answer nothing are told
 * apart by their log entries in ShadowLog.
 */
package com.talnerix.apps.erplyposwrappers

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** Page messages, payments through the Go library, errors and the library's own messages. */
@RunWith(RobolectricTestRunner::class)
class PosWrapperControllerTest {
    private lateinit var page: PosPage

    @Before
    fun start() {
        page = PosPage.start()
        page.awaitQuiet()
        // Discards the start-up scripts, such as the bridge function and window.wrapperInfo, so
        // answers sees only replies.
        page.takeScripts()
    }

    /** Sends a page message and returns what the app answered in the page once it is done. */
    private fun answers(message: String): List<String> {
        page.send(message)
        page.awaitQuiet()
        // Strips the postMessage call so each reply compares as bare JSON; a script in another
        // form keeps its text, less a trailing parenthesis.
        return page.takeScripts().map { it.removePrefix("window.wrapperMessageChannel.port2.postMessage(").removeSuffix(")") }
    }

    @Test
    fun messagesThatAreNotJsonOrWithoutTypeAreDroppedAndUnknownTypesLogged() {
        // All three get no answer and differ only in what is logged: an error for text that is not
        // JSON, and warnings from two different classes for a missing type and an unknown type.
        assertEquals(emptyList<String>(), answers("{not json"))
        assertEquals(emptyList<String>(), answers("""{"payload":{"amount":"1.00"}}"""))
        assertEquals(emptyList<String>(), answers("""{"type":"sales:unknown","payload":{}}"""))
        // Only the level and the text are checked here, not the tag.
        assertTrue(ShadowLog.getLogs().any { it.type == android.util.Log.ERROR && it.msg == "Received message invalid: {not json" })
        val warnings = ShadowLog.getLogs().filter { it.type == android.util.Log.WARN }.map { it.tag to it.msg }
        assertTrue(warnings.contains("PosJavaScriptInterface" to
            """Received message invalid, missing request type: {"payload":{"amount":"1.00"}}"""))
        assertTrue(warnings.contains("PosWrapperController" to
            """Unknown request type in message: {"type":"sales:unknown","payload":{}}"""))
    }

    @Test
    fun paymentStartShowsTheLibrarysOwnStatusThenItsAnswer() {
        // A payment start yields two replies in this order: a status message, then the failure for
        // the same amount.
        assertEquals(listOf(
            """{"type":"payment:setMessage","payload":{"message":"payment-tripos-cloud: waiting for the terminal, amount 12.50"}}""",
            """{"type":"payment:failed","payload":{"message":"Payment of 12.50 was not approved"}}"""
        ), answers("""{"type":"payment:startReturn","payload":{"amount":"12.50"}}"""))
    }

    @Test
    fun configCancelAndButtonsGoToTheLibrary() {
        // setConfig answers nothing, but the value is kept: the next getFields returns laneId as a
        // text field with value 7.
        assertEquals(emptyList<String>(), answers("""{"type":"config:setConfig","payload":{"laneId":"7"}}"""))
        assertEquals(listOf("""{"type":"config:setFields","payload":{"fields":[""" +
            """{"name":"laneId","variant":"text","title":"laneId","value":"7"}]}}"""),
            answers("""{"type":"config:getFields","payload":{}}"""))
        assertEquals(listOf("""{"type":"payment:cancelled","payload":{}}"""),
            answers("""{"type":"payment:cancel","payload":{}}"""))
        assertEquals(emptyList<String>(), answers("""{"type":"payment:finished","payload":{}}"""))
        // The button's payload is a bare JSON string, not an object. A known button answers with
        // setMessage; an unknown one gets no answer.
        assertEquals(listOf("""{"type":"payment:setMessage","payload":{"message":"Pressed refreshLaneList"}}"""),
            answers("""{"type":"config:pressButton","payload":"refreshLaneList"}"""))
        assertEquals(emptyList<String>(), answers("""{"type":"config:pressButton","payload":"unknownButton"}"""))
    }

    @Test
    fun failingRequestsComeBackAsShowError() {
        // A patchScript message whose payload lacks the script comes back as a showError of type
        // error.
        assertEquals(listOf("""{"type":"general:showError","payload":""" +
            """{"message":"printing:patchScript without a patch script","type":"error"}}"""),
            answers("""{"type":"printing:patchScript","payload":{"lines":[]}}"""))
        // single() also asserts there is exactly one reply. Only the start and the end are fixed,
        // because the text after the semicolon depends on the failure.
        val failed = answers("""{"type":"config:setPrintingConfig","payload":{"starPaperSize":"A4"}}""").single()
        assertTrue(failed, failed.startsWith(
            """{"type":"general:showError","payload":{"message":"Failed while config:setPrintingConfig; """))
        assertTrue(failed, failed.endsWith(""""type":"error","dismissible":true,"selfDismiss":true,"id":""},"additionalNativeData":""}"""))
    }
}
