/*
 * A Robolectric test class, run by hand, that replays an input file against the app. It pairs a
 * Bluetooth printer and starts a loopback LAN printer, both taken from system properties. It then
 * starts the app and acts out each line, waiting for quiet after each one. After each step it
 * prints only what is new since the last report: warnings and errors from the log, loaded URLs,
 * page scripts, started activities and the bytes the printer received.
 */
package com.talnerix.apps.erplyposwrappers

import android.util.Log

import java.io.File

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

import kotlinx.android.synthetic.main.activity_main.*

import standin.StarPrinterStandIn

/**
 * The start (not part of the test run): `mvn -q test -Dtest=StartHarness -Dstart.input=<file>`, see README.
 * Plays the host and the page: the page loads, then each input line is acted out and everything the app
 * does in return is printed. Lines: a `{...}` page message, `open <url>`, `recreate`, `restart`,
 * `printer cover-open|paper-empty|ready|off|on` (the printer stand-in on loopback), `# comment`.
 */
@RunWith(RobolectricTestRunner::class)
class StartHarness {
    /**
     * Defaults to a TSP654II unless start.lanPrinter is set.
     */
    private val lanPrinterModel = System.getProperty("start.lanPrinter", "TSP654II")
    private var printer: StarPrinterStandIn? = null
    private var logsSeen = 0

    @Test
    fun run() {
        val input = File(System.getProperty("start.input") ?: error("set -Dstart.input=<file>"))
        PosPage.pairBluetoothPrinter(System.getProperty("start.bluetoothPrinter", "TSP143IIIBI"))
        printer = StarPrinterStandIn(lanPrinterModel)
        var page = PosPage.start()
        println("> start")
        page.awaitQuiet()
        report(page)
        // Lines are trimmed; blank lines and # lines are skipped before they are echoed.
        for (line in input.readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }) {
            println("> $line")
            when {
                line.startsWith("{") -> page.send(line)
                line.startsWith("open ") -> page.open(line.removePrefix("open "))
                line == "recreate" -> println("  restored url: " + page.recreate().posWebView.url)
                // A restart resets the DI container and the recordings but keeps the printer.
                line == "restart" -> page = PosPage.start()
                line.startsWith("printer ") -> printer(line.removePrefix("printer "))
                else -> println("  ? not an input line")
            }
            // Runs after every line, including an unknown one.
            page.awaitQuiet()
            report(page)
        }
        printer?.close()
    }

    private fun printer(state: String) {
        // "off" closes the printer and clears it so later printer lines do nothing; "on" creates
        // one only when there is none.
        when (state) {
            "off" -> printer?.close().also { printer = null }
            "on" -> printer = printer ?: StarPrinterStandIn(lanPrinterModel)
            else -> {
                // cover-open and paper-empty each set one flag and clear the other; "ready" or any
                // other word clears both.
                printer?.setCoverOpen(state == "cover-open")
                printer?.setPaperEmpty(state == "paper-empty")
            }
        }
    }

    private fun report(page: PosPage) {
        // logsSeen works like takeScripts' offset, so each log entry is printed once.
        ShadowLog.getLogs().drop(logsSeen).also { logsSeen += it.size }.filter { it.type >= Log.WARN }
            .forEach { println("  log ${it.tag}: ${it.msg}") }
        page.takeUrls().forEach { println("  load url: $it") }
        page.takeScripts().forEach { println("  page script: $it") }
        // generateSequence stops at the first null, which drains every started activity.
        generateSequence { page.startedActivity() }.forEach { println("  start activity: ${it.action} ${it.data}") }
        printer?.takeReceived()?.takeIf { it.isNotEmpty() }?.let { bytes ->
            println("  printer received ${bytes.size} bytes:")
            // 16 bytes per row. Beyond 24 rows, only the first 12 and the last 4 are kept: 400
            // bytes make 25 rows, so rows 0 to 11 and 21 to 24 print, with "..." between.
            val rows = bytes.toList().chunked(16)
            rows.filterIndexed { i, _ -> rows.size <= 24 || i < 12 || i >= rows.size - 4 }.forEachIndexed { i, row ->
                if (rows.size > 24 && i == 12) println("    ...")
                val hex = row.joinToString(" ") { "%02X".format(it) }
                // Printable ASCII from 32 to 126 shows as itself, anything else as a dot.
                val text = row.map { if (it in 32..126) it.toChar() else '.' }.joinToString("")
                // 47 is the width of 16 hex pairs with spaces, so the text column lines up even on
                // a short last row.
                println("    %-47s  %s".format(hex, text))
            }
        }
    }
}
