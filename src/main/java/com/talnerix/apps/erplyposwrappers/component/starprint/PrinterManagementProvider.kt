/*
 * Stores Star printer settings per port and finds printers over Bluetooth and TCP. The settings
 * are kept in memory and saved as one JSON string in shared preferences. The constructor loads the
 * saved map once, and each store rewrites the whole JSON. A device search fills a shared set,
 * which later reads return until the next search clears it. Printing and the bundled test receipt
 * are handed to other helpers.
 */
package com.talnerix.apps.erplyposwrappers.component.starprint

import android.content.Context
import android.content.res.Resources
import com.talnerix.apps.erplyposwrappers.R
import com.talnerix.apps.erplyposwrappers.component.starprint.model.PrinterSettings
import com.talnerix.apps.erplyposwrappers.component.starprint.model.PrinterSettingsContainer
import com.talnerix.apps.erplyposwrappers.di.Injector
import com.starmicronics.stario.PortInfo
import com.starmicronics.stario.StarIOPort
import com.starmicronics.stario.StarIOPortException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class PrinterManagementProvider @Inject constructor(private val mContext: Context) {

    private val foundDevicesTemp = mutableSetOf<PortInfo>()
    private val printerSettingsMap: MutableMap<String, PrinterSettings>

    init {
        val prefs = mContext.getSharedPreferences(PREF_KEY_PRINTER_SETTINGS_JSON, Context.MODE_PRIVATE)
        // If the JSON key is missing, every other entry in that preferences file is also cleared
        // before reading.
        if (!prefs.contains(PREF_KEY_PRINTER_SETTINGS_JSON)) {
            prefs.edit().clear().apply()
        }
        val printerSettingsJson = prefs.getString(PREF_KEY_PRINTER_SETTINGS_JSON, "")
        // The map is filled once here, so settings that another instance writes to preferences
        // later are not seen.
        printerSettingsMap = createPrinterSettingMapFromJsonString(printerSettingsJson).toMutableMap()
    }

    fun storePrinterSettings(portName: String, settings: PrinterSettings) {
        // Colons become underscores, so "BT:00:11" and "BT_00_11" share the key "BT_00_11".
        // getPrinterSettings applies the same rewrite.
        val printerKey = portName.replace(":", "_")
        printerSettingsMap[printerKey] = settings
        // The whole map is serialized on every store. apply() writes to disk asynchronously.
        val jsonString = createJsonStringOfPrinterSettingMap(printerSettingsMap)
        mContext.getSharedPreferences(PREF_KEY_PRINTER_SETTINGS_JSON, Context.MODE_PRIVATE)
            .edit()
            .putString(PREF_KEY_PRINTER_SETTINGS_JSON, jsonString)
            .apply()
    }

    fun getPrinterSettings(portName: String): PrinterSettings? {
        val key = portName.replace(":", "_")
        return printerSettingsMap[key]
    }

    fun fetchAvailableDevices(connectionType: String): Set<PortInfo> {
        foundDevicesTemp.clear()
        // The caller's thread blocks until both searches finish, because withContext waits for its
        // launched children.
        runBlocking {
            fetchDevices(connectionType)
        }
        // The live set is returned, not a copy, so the next fetch clears what earlier callers
        // hold.
        return foundDevicesTemp
    }

    fun getCashedDevices(): Set<PortInfo> {
        // Returns the last search's results, which are empty before any fetch.
        return foundDevicesTemp
    }

    fun print(
        commands: ByteArray,
        portName: String,
        portSettings: String,
        callback: Communication.SendCallback
    ) {
        Communication.sendCommands(portName, portSettings, mContext, commands, callback)
    }

    fun getTestReceiptPayload(): String {
        val resId = R.raw.test_receipt_star_sdk
        return try {
            // A missing resource yields an empty string instead of an exception.
            mContext.resources.openRawResource(resId)
                .bufferedReader().use { it.readText() }
        } catch (e: Resources.NotFoundException) {
            ""
        }
    }

    internal suspend fun fetchDevices(connectionType: String) {
        withContext(Dispatchers.IO) {
            // "all" runs both searches concurrently on the IO dispatcher. Any other value, such as
            // "USB:", runs neither and leaves the set empty.
            if (connectionType == "all" || connectionType == "BT:") {
                launch {
                    searchPrinter("BT:")
                }
            }
            if (connectionType == "all" || connectionType == "TCP:") {
                launch {
                    searchPrinter("TCP:")
                }
            }
        }
    }

    internal fun searchPrinter(connectionType: String) {
        try {
            val portInfos = StarIOPort.searchPrinter(connectionType, mContext)
            if (portInfos.isNotEmpty()) {
                // Bluetooth and TCP searches may run in parallel
                synchronized(foundDevicesTemp) {
                    foundDevicesTemp.addAll(portInfos)
                }
            }
        } catch (e: StarIOPortException) {
            // ignore
        }
    }

    private fun createPrinterSettingMapFromJsonString(jsonString: String?): Map<String, PrinterSettings> {
        // A null or empty value, as on first run, gives an empty map.
        if (jsonString.isNullOrEmpty()) {
            return mutableMapOf()
        }
        return Injector.get().jsonStable().parse(PrinterSettingsContainer.serializer(), jsonString).container
    }

    private fun createJsonStringOfPrinterSettingMap(printerSettingsMap: Map<String, PrinterSettings>): String {
        val container = PrinterSettingsContainer(printerSettingsMap.toMutableMap())
        return Injector.get().jsonStable().stringify(PrinterSettingsContainer.serializer(), container)
    }

    companion object {
        private const val PREF_KEY_PRINTER_SETTINGS_JSON = "pref_key_printer_settings_json"

    }
}
