/*
 * Runs the whole app against a StarPrinterStandIn answering on loopback and a paired Bluetooth
 * printer. Each test acts only through page messages: config:setPrintingConfig, config:pressButton
 * and the printing messages. It then waits for a marker text in the recorded scripts, or for the
 * app to go quiet, before reading the posted replies, the stored printer settings and the bytes
 * the printer received.
 */
package com.talnerix.apps.erplyposwrappers

import org.robolectric.RuntimeEnvironment

import com.talnerix.apps.erplyposwrappers.component.starprint.PrinterManagementProvider
import com.talnerix.apps.erplyposwrappers.component.starprint.Printers.PrinterModel
import com.talnerix.apps.erplyposwrappers.component.starprint.model.PaperSize

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

import standin.StarPrinterStandIn

/** Printer settings, test page, receipts, cash drawer and print failures with the Star SDK. */
@RunWith(RobolectricTestRunner::class)
class StarPrintingTest {
    private lateinit var printer: StarPrinterStandIn
    private lateinit var page: PosPage

    @Before
    fun start() {
        // Created before the app starts so a restore can reach it, and closed after each test.
        printer = StarPrinterStandIn("TSP654II")
        // This Bluetooth name maps to TSP100 by prefix.
        PosPage.pairBluetoothPrinter("TSP143IIIBI")
        page = startApp()
    }

    @After
    fun stop() = printer.close()

    /**
     * Starts the app, lets start-up finish and drops the start-up scripts.
     */
    private fun startApp() = PosPage.start().apply { awaitQuiet(); takeScripts() }

    private fun send(type: String, payload: String) = page.send("""{"type":"$type","payload":$payload}""")

    private fun setConfig(config: String) = send("config:setPrintingConfig", config)

    private fun press(button: String) = send("config:pressButton", "\"$button\"")

    /**
     * Sends a connection type and printer name as the first config and waits for the
     * window.wrapperInfo script the app posts once a printer is chosen.
     */
    private fun restore(printerName: String): List<String> {
        setConfig("""{"starConnectionType":"TCP:","starPrinterName":"$printerName"}""")
        return page.awaitScript("window.wrapperInfo")
    }

    /** Waits until the app is done and returns what the printer stand-in received. */
    private fun printed(): String = page.awaitQuiet().let { String(printer.takeReceived(), Charsets.ISO_8859_1) }

    private fun stored(port: String) = PrinterManagementProvider(RuntimeEnvironment.getApplication()).getPrinterSettings(port)

    private fun storedModel(port: String) = stored(port)?.model

    /** The error the app shows; the library's printing:done for the same job may arrive before or after it. */
    private fun awaitShowError() = page.awaitScript("general:showError").last { it.contains("general:showError") }

    /** The POS opens its printer settings; config:setPrintingConfig then edits them. */
    private fun openSettings() = send("config:getPrintingFields", "{}").let { page.awaitScript("starChangePrinter") }

    @Test
    fun settingsWalkSelectsThePairedPrinterAndStoresIt() {
        // Before any choice, the printer field shows "Not selected".
        assertTrue(openSettings().single().contains("\"value\":\"Not selected\""))
        press("starChangePrinter")
        val notFound = page.awaitScript("printerNotFound")
        // The first fields after starChangePrinter hold a loader, shown while the search runs.
        assertTrue(notFound.first().contains("\"variant\":\"loader\""))
        setConfig("""{"starConnectionType":"BT:"}""")
        assertTrue(page.awaitScript("starPrinterName").last().contains("\"value\":\"$BT_PRINTER\""))
        setConfig("""{"starConnectionType":"BT:","starPrinterName":"$BT_PRINTER"}""")
        val chosen = page.awaitScript("starPrinterName")
        // Choosing the paired TSP100 stores its model and posts wrapperInfo with width 299 and the
        // rasterReceipt layout.
        assertTrue(chosen.first().contains("\"printReceiptWidth\":299,\"printLayouts\":[\"rasterReceipt\"]"))
        assertEquals(PrinterModel.TSP100, storedModel("BT:$BT_MAC"))
        // starGoBack returns to the settings, which now show the chosen printer.
        press("starGoBack")
        assertTrue(page.awaitScript("starChangePrinter").single().contains("\"value\":\"$BT_PRINTER\""))
    }

    @Test
    fun firstConfigAfterStartRestoresThePrinterAndStoredSettingsWin() {
        val restored = restore(LAN_PRINTER)
        assertTrue(restored.first().contains("\"printReceiptWidth\":299,\"printLayouts\":[\"patchScript\"]"))
        // A restore posts wrapperInfo but never opens the printer fields.
        assertTrue(restored.none { it.contains("config:setPrintingFields") })
        assertEquals(PrinterModel.TSP650II, storedModel("TCP:127.0.0.1"))
        // After a restart, a name that maps to TSP100 on the same port still gets patchScript, so
        // the stored TSP650II wins over the name.
        page = startApp()
        assertTrue(restore(TSP100_LAN).first().contains("[\"patchScript\"]"))
    }

    @Test
    fun testPageIsPrintedOnTheChosenPrinter() {
        restore(LAN_PRINTER)
        press("starPrintTestPage")
        assertTrue(printed().contains("Star printer test page\n"))
        // The test page causes one reply and nothing else.
        assertEquals(listOf(post("""{"type":"printing:done","payload":{}}""")), page.takeScripts())
    }

    @Test
    fun receiptIsPrintedThroughTheLibraryAndTheStarSdk() {
        restore(LAN_PRINTER)
        send("printing:patchScript", """{"patchScript":["Receipt 1001",{"total":"2.50"}]}""")
        val bytes = printed()
        // Each item is printed on its own line, and an object item is printed as its JSON text;
        // the exact byte sequence is compared.
        assertTrue(bytes.contains("\u001b@Receipt 1001\n{\"total\":\"2.50\"}\n\n\u001bd3"))
        assertEquals(listOf(post("""{"type":"printing:done","payload":{}}""")), page.takeScripts())
    }

    @Test
    fun tsp100ReceiptsAreRenderedByThePageThenPrintedAsRaster() {
        restore(TSP100_LAN)
        send("printing:patchScript", """{"patchScript":["Receipt 2001"]}""")
        // For TSP100 the app does not print the script; it asks the page to render it.
        assertEquals(listOf(post("""{"type":"renderPatchscript","payload":{"patchScript":["Receipt 2001"]}}""")),
            page.awaitScript("renderPatchscript"))
        press("starPrintTestPage")
        // The test page is also sent to the page for rendering; single() holds because the earlier
        // request was already taken.
        assertTrue(page.awaitScript("renderPatchscript").single().contains("\"Star printer test page\""))
        send("renderPatchscript:done", """{"pngData":"data:image/png;base64,$PNG"}""")
        val bytes = printed()
        // Once the page returns a PNG data URL, the printer gets raster data; only two fragments
        // of it are checked.
        assertTrue(bytes.contains("\u001b*rA") && bytes.contains("b\u0044\u0000\u00ff\u00ff"))
        assertEquals(emptyList<String>(), page.takeScripts())
    }

    @Test
    fun cashDrawerIsOpened() {
        restore(LAN_PRINTER)
        send("printing:openCashDrawer", "{}")
        assertTrue(printed().contains("\u001b@\u0007"))
    }

    @Test
    fun printFailuresComeBackAsShowError() {
        // With no printer chosen yet, opening the port fails and the detail after the semicolon is
        // empty.
        send("printing:openCashDrawer", "{}")
        assertTrue(awaitShowError()
            .contains("\"message\":\"Print failed: Failed while opening communication port; \",\"type\":\"error\""))
        restore(LAN_PRINTER)
        // The cover open before a job fails the self-check as offline; the cover opening during
        // the job gives a different message.
        printer.setCoverOpen(true)
        send("printing:openCashDrawer", "{}")
        assertTrue(awaitShowError()
            .contains("Print failed: Failed while starting self-check procedure; Printer is offline"))
        printer.setCoverOpen(false)
        printer.openCoverDuringNextJob()
        send("printing:openCashDrawer", "{}")
        assertTrue(awaitShowError().contains("Print failed: Error, cover is open; "))
    }

    @Test
    fun printerOfUnknownModelGetsTheModelSelect() {
        // Replaces the paired devices with one of the same MAC whose name maps to no model.
        PosPage.pairBluetoothPrinter("Kitchen printer")
        openSettings()
        setConfig("""{"starConnectionType":"BT:"}""")
        page.awaitScript("starPrinterName")
        val kitchen = "Kitchen printer||BT:$BT_MAC||$BT_MAC"
        setConfig("""{"starConnectionType":"BT:","starPrinterName":"$kitchen"}""")
        // An unknown model gets the starModelNameLocal select, and nothing is stored until a model
        // is chosen.
        assertTrue(page.awaitScript("starPrinterName").single().contains("starModelNameLocal"))
        assertEquals(null, storedModel("BT:$BT_MAC"))
        // The model is given by its enum name, not its title.
        setConfig("""{"starConnectionType":"BT:","starPrinterName":"$kitchen","starModelNameLocal":"SM_L200"}""")
        val chosen = page.awaitScript("starModelNameLocal")
        assertTrue(chosen.first().contains("\"printReceiptWidth\":261,"))
        assertEquals(PrinterModel.SM_L200, storedModel("BT:$BT_MAC"))
    }

    @Test
    fun sameChoiceUpdatesPaperAndCharsPerLineAndEmptyTypeShowsTheConnectionSelect() {
        openSettings()
        setConfig("""{"starConnectionType":"BT:","starPrinterName":"$BT_PRINTER"}""")
        page.awaitScript("starPrinterName")
        setConfig("""{"starConnectionType":"BT:","starPrinterName":"$BT_PRINTER","starCharsPerLine":"32"}""")
        assertTrue(page.awaitScript("window.wrapperInfo").first().contains("\"printReceiptWidth\":391,"))
        setConfig("""{"starConnectionType":"BT:","starPrinterName":"$BT_PRINTER","starCharsPerLine":"32",""" +
            """"starPaperSize":"PAPER_SIZE_TWO_INCH"}""")
        assertTrue(page.awaitScript("window.wrapperInfo").first().contains("\"printReceiptWidth\":261,"))
        assertEquals(PaperSize.PAPER_SIZE_TWO_INCH, stored("BT:$BT_MAC")?.paperSize)
        // The "empty" connection type goes back to the connection select without a loader.
        setConfig("""{"starConnectionType":"empty"}""")
        val fields = page.awaitScript("starGoBack").single()
        assertTrue(fields.contains("starConnectionType") && !fields.contains("loader"))
    }

    private fun post(message: String) = "window.wrapperMessageChannel.port2.postMessage($message)"

    companion object {
        private const val BT_MAC = PosPage.BLUETOOTH_MAC
        /**
         * Printer names take the form "name||port||mac"; TSP100_LAN shares LAN_PRINTER's port, so
         * the stored settings decide its model.
         */
        private const val BT_PRINTER = "TSP143IIIBI||BT:$BT_MAC||$BT_MAC"
        private const val LAN_PRINTER = "TSP654II||TCP:127.0.0.1||00:11:62:00:00:02"
        private const val TSP100_LAN = "TSP143IIILAN||TCP:127.0.0.1||00:11:62:00:00:03"
        private const val PNG =
            "iVBORw0KGgoAAAANSUhEUgAAABAAAAAECAAAAACi3+AwAAAAEElEQVR4nGNg+E8AMhBUAQA8QB/hoKAUnAAAAABJRU5ErkJggg=="
    }
}
