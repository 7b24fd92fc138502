/*
 * Connects a POS page running in the WebView to a Star printer: it answers the page's
 * printer-configuration messages by building lists of form widgets and posting them back as JSON,
 * and it turns print payloads into StarIoExt command bytes that PrinterManagementProvider sends.
 * Configuration messages enter through handleThroughStarSdk, where updateConfig compares each
 * incoming PrinterConfig with the previous one to decide whether to refetch devices, redraw the
 * form or rebuild and store PrinterSettings. The shared mutable state is fieldSet, config,
 * settings and isInitialConfigSave. fieldSet is cleared and refilled before each send, and
 * isInitialConfigSave stays true until the page first asks for fields. Printing takes one of two
 * paths: base64 raw lines in handleDirectSDKPrint, or a PNG that the page renders after
 * requestRenderingFromPos and returns to printRasterReceipt, with failures reported back through
 * onStatus.
 */
package com.talnerix.apps.erplyposwrappers.component.starprint

import android.content.Context
import android.util.Base64
import android.util.Log
import android.webkit.WebView

import com.talnerix.apps.erplyposwrappers.R
import com.talnerix.apps.erplyposwrappers.component.starprint.model.CommunicationResult
import com.talnerix.apps.erplyposwrappers.component.starprint.model.PaperSize
import com.talnerix.apps.erplyposwrappers.component.starprint.model.PatchScriptConfig
import com.talnerix.apps.erplyposwrappers.component.starprint.model.PatchScriptParserResponse
import com.talnerix.apps.erplyposwrappers.component.starprint.model.PrinterConfig
import com.talnerix.apps.erplyposwrappers.component.starprint.model.PrinterSettings
import com.talnerix.apps.erplyposwrappers.constants.Constants
import com.talnerix.apps.erplyposwrappers.di.Injector
import com.talnerix.apps.erplyposwrappers.model.OptionItem
import com.talnerix.apps.erplyposwrappers.model.PosConfigEntry
import com.talnerix.apps.erplyposwrappers.model.PosConfigEntryContainer
import com.talnerix.apps.erplyposwrappers.model.PosMessage
import com.talnerix.apps.erplyposwrappers.model.PosNotification
import com.talnerix.apps.erplyposwrappers.model.WrapperInfo
import com.talnerix.apps.erplyposwrappers.model.WrapperPrintingMessage
import com.talnerix.apps.erplyposwrappers.model.enums.PosToWrapperMessageType
import com.talnerix.apps.erplyposwrappers.model.enums.WrapperToPosMessageType
import com.talnerix.apps.erplyposwrappers.util.load
import com.talnerix.apps.erplyposwrappers.util.save
import com.talnerix.apps.erplyposwrappers.util.toBitmap
import com.starmicronics.starioextension.ICommandBuilder
import com.starmicronics.starioextension.StarIoExt

import java.io.IOException

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.serialization.SerializationException

/**
 * A single injected instance holds the configuration state below, so every message from the page
 * reads and changes the same config, settings and fieldSet.
 */
@Singleton
class StarPrintNativeImpl @Inject constructor(
    private val context: Context,
    private val webView: WebView,
    private val provider: PrinterManagementProvider
) : ConfigurableStarPrintNative, Communication.SendCallback {

    /**
     * Scratch buffer for the widget list. Each builder clears it, appends entries and then calls
     * sendFieldSet, which serializes it straight away, so the list can be reused right after a
     * send.
     */
    private val fieldSet: MutableList<PosConfigEntry> = mutableListOf()
    /**
     * The last PrinterConfig accepted from the page. updateConfig compares new configs against it,
     * and updateCurrentSettings reads portName, macAddress and charsPerLine from it.
     */
    private var config = PrinterConfig()
    /**
     * Active printer settings. They supply the emulation, port name, port settings and paper width
     * for every print job and for patchScriptConfig.
     */
    private var settings = PrinterSettings()
    /**
     * Set to false only when the page requests fields. While it is true, every SET_CONFIG takes
     * the first branch in updateConfig and loads stored settings instead of diffing against
     * config.
     */
    private var isInitialConfigSave: Boolean = true

    companion object {
        private const val TAG = "StarPrintNativeImpl"
    }


    /**
     * Built again on each read. It wraps the provider's test receipt in a
     * PRINTING_RECEIPT_PATCH_SCRIPT message and attaches the current patchScriptConfig as
     * additionalNativeData.
     */
    override val testPageRequest: String
        @Throws(IOException::class) get() {
        val json = Injector.get().jsonIgnoreUnknownKeysSkipDefaults()

        val payload = json.parseJson(provider.getTestReceiptPayload())

        val printMsg = WrapperPrintingMessage(payload)
        val posMsg = PosMessage(
            PosToWrapperMessageType.PRINTING_RECEIPT_PATCH_SCRIPT.value,
            printMsg,
            additionalNativeData = patchScriptConfig
        )

        return json.stringify(PosMessage.serializer(), posMsg)
    }

    /**
     * Skips the patch-script message and asks the page to render the test receipt directly. The
     * resulting image comes back through the render-done path.
     */
    @Throws(IOException::class)
    override fun printRenderedTestPage() {
        val json = Injector.get().jsonIgnoreUnknownKeysSkipDefaults()
        val printMsg = WrapperPrintingMessage(json.parseJson(provider.getTestReceiptPayload()))
        requestRenderingFromPos(json.stringify(WrapperPrintingMessage.serializer(), printMsg))
    }

    /**
     * Parses the page's response, appends each base64 line as raw bytes in the active emulation,
     * adds a partial cut with feed and hands the bytes to the provider. The result arrives later
     * in onStatus, and the caller always gets an empty string. A null payload is replaced with
     * "[]" before parsing.
     */
    override fun handleDirectSDKPrint(payload: String?): String {
        val parsed = Injector.get().jsonIgnoreUnknownKeys().parse(
            PatchScriptParserResponse.serializer(),
            payload ?: "[]"
        )

        // The emulation comes from settings, so this uses whatever model processSettings or the
        // stored settings last selected.
        val builder = StarIoExt.createCommandBuilder(settings.emulation)
        builder.beginDocument()

        parsed.prLinesBase64.forEach {
            builder.appendRaw(Base64.decode(it, Base64.DEFAULT))
        }

        builder.appendCutPaper(ICommandBuilder.CutPaperAction.PartialCutWithFeed);

        val commands = builder.commands

        provider.print(commands, settings.portName, settings.portSettings, this)

        return ""
    }

    override fun handlePassPrntByURL(payload: String?): String {
        return "{\"code\":\"1\",\"message\":\"printing by passprnt is not implemented\"}"
    }

    /**
     * Routes page messages by type. Only SET_CONFIG, GET_FIELDS, PRESS_BUTTON and the two
     * patch-script types do anything, and all other types are ignored.
     */
    @Throws(InterruptedException::class)
    override fun handleThroughStarSdk(payload: String, msgType: PosToWrapperMessageType) {
        when (msgType) {
            PosToWrapperMessageType.PRINTING_CONFIG_SET_CONFIG -> updateConfig(payload)
            PosToWrapperMessageType.PRINTING_CONFIG_GET_FIELDS -> {
                // After this point updateConfig stops treating incoming configs as the initial
                // stored one and starts comparing them field by field.
                isInitialConfigSave = false
                sendInitialFields()
            }
            // The when yields a value only for the change-printer and refresh buttons. Every other
            // branch returns early, so the apply below, which refetches devices for the current
            // connection type and redraws the form, runs only for those two buttons.
            PosToWrapperMessageType.GENERAL_PRESS_BUTTON -> when (payload) {
                StarConstants.BTN_CHANGE_PRINTER -> StarConstants.BTN_CHANGE_PRINTER
                StarConstants.BTN_REFRESH_PRINTER_LIST -> StarConstants.BTN_REFRESH_PRINTER_LIST
                StarConstants.BTN_PRINT_TEST_PAGE -> return
                StarConstants.BTN_GO_BACK -> {
                    sendInitialFields()
                    return
                }
                else -> return
            }.apply { processFields(config.connectionType, true) }

            PosToWrapperMessageType.PRINTING_RENDER_PATCH_SCRIPT_DONE -> printRasterReceipt(payload)
            PosToWrapperMessageType.PRINTING_RECEIPT_PATCH_SCRIPT -> requestRenderingFromPos(payload)
            else -> {
                // do nothing
            }
        }

    }

    /**
     * Wraps the page's payload as a PRINTING_RENDER_PATCH_SCRIPT message and posts it back to the
     * page. The payload must be valid JSON, because it is parsed into a JSON tree rather than
     * embedded as a string.
     */
    private fun requestRenderingFromPos(payload: String) {
        val json = Injector.get().jsonStable()

        val dto = PosMessage(
            WrapperToPosMessageType.PRINTING_RENDER_PATCH_SCRIPT.value,
            json.parseJson(payload)
        )
        dto.type = WrapperToPosMessageType.PRINTING_RENDER_PATCH_SCRIPT.value

        sendMessageToPos(
            Injector.get().jsonIgnoreUnknownKeysSkipDefaults()
                .stringify(PosMessage.serializer(), dto)
        )
    }

    /**
     * Handles PRINTING_RENDER_PATCH_SCRIPT_DONE payloads. It decodes pngData into a bitmap, adds
     * it at the paper's dot width in the active emulation, cuts, and sends the job through the
     * provider.
     */
    private fun printRasterReceipt(payload: String) {
        val dto = Injector.get().jsonIgnoreUnknownKeys()
            .parse(WrapperPrintingMessage.serializer(), payload)

        val bitmap = dto.pngData.toBitmap()

        val builder = StarIoExt.createCommandBuilder(settings.emulation)
        builder.beginDocument()
        builder.appendBitmap(bitmap,false,settings.paperSize.dots,true)
        builder.appendCutPaper(ICommandBuilder.CutPaperAction.PartialCutWithFeed);
        val commands = builder.commands

        provider.print(commands, settings.portName, settings.portSettings, this)
    }

    /**
     * Summary form: header, the selected printer with a paper note, a test-page button, a spacer
     * and the change-printer button. This is also the form the back button returns to.
     */
    private fun sendInitialFields() {
        clearFieldSet()
        appendHeader()
        appendSelectedPrinterInput()
        appendButtonPrintTestPage()
        appendEmptyLine()
        appendButtonChangePrinter()
        sendFieldSet()
    }


    /**
     * Payloads that are empty or exactly "{}" are ignored and leave config unchanged. The when
     * branches are checked in order, so the paper-size branch only applies when the connection
     * type, printer and manual model all match the previous config.
     */
    @Throws(InterruptedException::class)
    private fun updateConfig(payload: String) {
        if (payload.isNotEmpty() && payload != "{}") {
            Injector.get().jsonIgnoreUnknownKeysSkipDefaults()
                .parse(PrinterConfig.serializer(), payload).let { newConfig ->

                when {
                    isInitialConfigSave -> {
                        // config is assigned before any settings work, because
                        // updateCurrentSettings builds the new PrinterSettings from config's
                        // portName, macAddress and charsPerLine.
                        config = newConfig
                        //extract currently selected printer
                        settings = provider.getPrinterSettings(config.portName) ?: PrinterSettings()

                        // No usable stored model for this port, so the model is derived from the
                        // config's model name. If that also gives NONE, nothing is stored and the
                        // wrapper info stays as it was.
                        if (settings.model == Printers.PrinterModel.NONE) {
                            //extract model from config if there is no settings in the local storage
                            Printers.getPrinterModel(config.modelName).let {
                                if (it != Printers.PrinterModel.NONE) {
                                    processSettings(it)
                                }
                            }

                        } else {
                            // Stored settings are kept as they are, without being saved again.
                            // Only the wrapper info is refreshed from the stored model.
                            updateWrapperInfo(settings.model)
                        }
                    }
                    // Nothing that identifies the printer has changed, so the change can only be
                    // the paper size. Settings are rebuilt with the model taken from modelName and
                    // the new paper size.
                    newConfig.connectionType == config.connectionType &&
                            newConfig.printerName == config.printerName &&
                            newConfig.manuallySelectedModel == config.manuallySelectedModel -> {
                        // handle selected paper size
                        config = newConfig
                        processSettings(Printers.getPrinterModel(newConfig.modelName), newConfig.paperSize)
                    }
                    // "empty" is the value of the "---" option in the connection-type select. It
                    // shows only the connection select and the back button, without fetching
                    // devices.
                    newConfig.connectionType == "empty" -> {
                        // handle "---" press
                        clearFieldSet()
                        appendHeader()
                        appendConnectionTypeSelect()
                        appendEmptyLine()
                        appendButtonBack()
                        sendFieldSet()
                        config = newConfig
                    }
                    // processFields receives the new connection type as an argument, so config can
                    // be updated after it. A true second argument shows the spinner and fetches
                    // devices before the form is redrawn.
                    newConfig.connectionType != config.connectionType -> {
                        processFields(newConfig.connectionType, true)
                        config = newConfig
                    }
                    // The && binds tighter than ||, so this fires for a new printer other than
                    // "empty", or for any change in the manual model. A switch to the "empty"
                    // printer with the same model matches no branch and leaves config unchanged.
                    newConfig.printerName != config.printerName && newConfig.printerName != "empty" ||
                            newConfig.manuallySelectedModel != config.manuallySelectedModel -> {

                        val modelFromName = Printers.getPrinterModel(newConfig.modelName)

                        // A manual model choice applies only when the model name gives no known
                        // model. For example, manuallySelectedModel "TSP100" with an unrecognized
                        // modelName uses TSP100 and keeps the model select visible.
                        if (newConfig.manuallySelectedModel != config.manuallySelectedModel &&
                            modelFromName == Printers.PrinterModel.NONE
                        ) {
                            // valueOf needs the exact enum constant name, which appendModelSelect
                            // supplies as each option's value. Any other string makes it throw
                            // IllegalArgumentException.
                            val modelFromPos =
                                Printers.PrinterModel.valueOf(newConfig.manuallySelectedModel)

                            config = newConfig
                            processSettings(modelFromPos)
                            processFields(newConfig.connectionType, includeModelSelection = true)

                        } else {
                            // If the model name is unrecognized, the form is redrawn with the
                            // model select so a model can be chosen by hand. Otherwise settings
                            // are built at once from the detected model.
                            when (modelFromName) {
                                Printers.PrinterModel.NONE -> {
                                    processFields(newConfig.connectionType, includeModelSelection = true)
                                    config = newConfig
                                }
                                else -> {
                                    config = newConfig
                                    processSettings(modelFromName)
                                    processFields(config.connectionType)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Redraws the printer-selection form. With updatePrinterList, a header-and-spinner form is
     * sent first, and then the device fetch runs before the full form is built.
     */
    @Throws(InterruptedException::class)
    private fun processFields(
        connectionType: String, updatePrinterList: Boolean = false, includeModelSelection: Boolean = false
    ) {
        if (updatePrinterList) {
            clearFieldSet()
            appendHeader()
            appendSpinner()
            sendFieldSet()

            // Declared to throw InterruptedException. The form built below reads getCashedDevices,
            // so it shows whatever the provider has cached once this call returns.
            provider.fetchAvailableDevices(connectionType)
        }

        clearFieldSet()
        appendHeader()
        appendConnectionTypeSelect()
        appendEmptyLine()
        appendButtonRefreshPrinterList()
        appendEmptyLine()

        // An empty device cache replaces the printer, model, paper, chars-per-line and test-page
        // widgets with a not-found message. The back button is still added.
        if (provider.getCashedDevices().isEmpty()) {
            appendDevicesNotFoundMessage()

        } else {
            appendPrintersSelect()
            if (includeModelSelection) appendModelSelect()
            appendPaperSizeSelect()
            appendCharsPerLineInput()
            appendEmptyLine()
            appendButtonPrintTestPage()
        }

        appendEmptyLine()
        appendButtonBack()

        sendFieldSet()
    }

    /**
     * The order matters: settings must be rebuilt first, because they supply both the storage key
     * (portName) and the width used in updateWrapperInfo. The paper size defaults to the model's
     * default when none is given.
     */
    private fun processSettings(newModel: Printers.PrinterModel, paperSize: PaperSize = Printers.defaultPaperSize(newModel)) {

        updateCurrentSettings(newModel, paperSize)

        provider.storePrinterSettings(settings.portName, settings)
        updateWrapperInfo(newModel)
    }

    /**
     * Merges the current config with model defaults to produce a new PrinterSettings.
     */
    private fun updateCurrentSettings(model: Printers.PrinterModel, paperSize: PaperSize) {
        // For example, charsPerLine "48" gives 48. Both "0" and non-numeric text such as "" become
        // 0, which takeUnless turns into null, so the model's default chars per line is used
        // instead.
        val charsPerLine = try {
            config.charsPerLine.toInt()
        } catch (e: NumberFormatException) {
            0
        }
            .takeUnless { it == 0 }
            ?: Printers.defaultCharsPerLine(model)

        settings = PrinterSettings(
            model = model,
            portName = config.portName,
            portSettings = Printers.defaultPortSettings(model),
            macAddress = config.macAddress,
            modelName = Printers.modelTitle(model),
            paperSize = paperSize,
            charactersPerLine = charsPerLine,
            emulation = Printers.emulation(model),
            printableAreaType = Printers.defaultPrintableArea(model)
        )
    }

    /**
     * Loads the stored WrapperInfo JSON, updates the receipt width and layouts, saves it again and
     * pushes it to the page. A missing key is read as "".
     */
    private fun updateWrapperInfo(model: Printers.PrinterModel) {
        val json = Injector.get().jsonStable()

        val infoJson =
            (Constants.STORAGE_WRAPPER_INFO.load(context)
                .get(Constants.STORAGE_WRAPPER_INFO_KEY) ?: "") as String

        // If the stored JSON cannot be parsed, the error is logged and a fresh WrapperInfo is
        // used, so the width and layouts below are still written.
        val wrapperInfo: WrapperInfo = try {
            json.parse(WrapperInfo.serializer(), infoJson)
        } catch (e: SerializationException) {
            Log.e(TAG, "failed while parsing WrapperInfo from storage;", e)
            WrapperInfo()
        }

        // Values outside 0..100 count as 0, which keeps the factor below between 0 and 1.
        val charactersPerLine = if (settings.charactersPerLine in 0..100) { settings.charactersPerLine } else { 0 }

        // Width is the paper's dots reduced by charactersPerLine percent. For example, 576 dots
        // with 0 gives 576, and 576 dots with 42 gives 576 × 0.58 = 334 after truncation.
        wrapperInfo.printReceiptWidth = (settings.paperSize.dots * (((100.0 - charactersPerLine) / 100.0))).toInt()

        // TSP100 is the only model that gets the raster layout; every other model, including NONE,
        // gets the patch-script layout.
        wrapperInfo.printLayouts = if (model == Printers.PrinterModel.TSP100) {
            setOf(Constants.LAYOUT_RASTER_RECEIPT)
        } else {
            setOf(Constants.LAYOUT_PATCH_SCRIPT)
        }

        val updated = json.stringify(WrapperInfo.serializer(), wrapperInfo)

        Constants.STORAGE_WRAPPER_INFO.save(
            context,
            mapOf(Constants.STORAGE_WRAPPER_INFO_KEY to updated)
        )

        updateWrapperInfoInPos(updated)
    }

    /**
     * The field list is serialized on the calling thread, before the post, so the fieldSet is
     * captured as it is at this moment.
     */
    private fun sendFieldSet() {
        val container = PosConfigEntryContainer(fieldSet)
        val dto = PosMessage(
            WrapperToPosMessageType.PRINTING_CONFIG_SET_FIELDS.value,
            container
        )
        sendMessageToPos(
            Injector.get().jsonIgnoreUnknownKeysSkipDefaults()
                .stringify(PosMessage.serializer(), dto)
        )
    }

    /**
     * Failures reach the page as GENERAL_SHOW_ERROR messages whose notification type is always
     * "error".
     */
    private fun sendPosNotification(msg: String) {
        val dto = PosMessage(
            WrapperToPosMessageType.GENERAL_SHOW_ERROR.value,
            PosNotification(message = msg, type = "error")
        )
        sendMessageToPos(
            Injector.get().jsonStable()
                .stringify(PosMessage.serializer(), dto)
        )
    }

    /**
     * The message text is inserted into the JS template with String.format without any escaping.
     * WebView calls are posted to the WebView's thread, and the script result is discarded because
     * the callback is null.
     */
    private fun sendMessageToPos(message: String) {
        webView.post {
            webView.evaluateJavascript(
                String.format(
                    Constants.JS_POST_MESSAGE_SCRIPT, message
                ),
                null
            )
        }
    }

    /**
     * Sets the page's wrapper info from the JSON string, then logs the resulting
     * window.wrapperInfo in the page console.
     */
    private fun updateWrapperInfoInPos(wrapperInfo: String) {
        webView.post {
            webView.evaluateJavascript(
                String.format(
                    Constants.JS_SET_WRAPPER_INFO, wrapperInfo
                ),
                null
            )
            webView.evaluateJavascript(
                "console.log(\"wrapperInfo updated (from mobile): \" + JSON.stringify(window.wrapperInfo));",
                null
            )
        }
    }

    private fun clearFieldSet() {
        fieldSet.clear()
    }

    /** Build a list of PosConfig entries **/

    // service widgets
    private fun appendSpinner() {
        val title = context.getString(R.string.spn_all_spinner_title)
        fieldSet.add(
            PosConfigEntry(
                name = "spinner",
                variant = "loader",
                title = title
            )
        )
    }

    // text widgets
    private fun appendHeader() {
        val title = context.getString(R.string.lbl_print_settings_header)
        fieldSet.add(
            PosConfigEntry(
                name = "starPrintSettingsHeader",
                variant = "header",
                title = title
            )
        )
    }

    /**
     * Renders a label with selected printer info
     * */
    private fun appendSelectedPrinterInput() {
        val title = context.getString(R.string.lbl_print_selected_printer)
        // Reads from config rather than settings, so it shows the last name the page sent, with
        // "Not selected" when that name is empty.
        val printer = if (config.printerName.isEmpty()) "Not selected" else config.printerName

        fieldSet.add(
            PosConfigEntry(
                name = "selectedPrinter",
                variant = "text",
                isReadonly = true,
                isSecure = true,
                title = title,
                value = printer
            )
        )

        // When charsPerLine is "0", the note adds "(used default value)", matching
        // updateCurrentSettings, which replaces 0 with the model's default.
        val paperNoteTitle = context.getString(
            R.string.txt_print_selected_printer_note,
            config.paperSize.inches,
            config.charsPerLine,
            if (config.charsPerLine == "0") "(used default value)" else ""
        )

        fieldSet.add(
            PosConfigEntry(
                name = "selectedPaperSize",
                variant = "paragraph",
                title = paperNoteTitle
            )
        )
    }

    private fun appendEmptyLine() {
        fieldSet.add(
            PosConfigEntry(
                name = "emptyLine",
                variant = "paragraph",
                title = ""
            )
        )
    }

    private fun appendButtonChangePrinter() {
        val title = context.getString(R.string.btn_print_settings)
        fieldSet.add(
            PosConfigEntry(
                name = StarConstants.BTN_CHANGE_PRINTER,
                variant = "button",
                title = title
            )
        )
    }

    private fun appendButtonPrintTestPage() {
        val title = context.getString(R.string.btn_print_test_page)
        fieldSet.add(
            PosConfigEntry(
                name = StarConstants.BTN_PRINT_TEST_PAGE,
                variant = "button",
                title = title
            )
        )
    }

    private fun appendButtonRefreshPrinterList() {
        val title = context.getString(R.string.btn_print_refresh_list)
        fieldSet.add(
            PosConfigEntry(
                name = StarConstants.BTN_REFRESH_PRINTER_LIST,
                variant = "button",
                title = title
            )
        )
    }

    private fun appendButtonBack() {
        val title = context.getString(R.string.btn_print_back)
        fieldSet.add(
            PosConfigEntry(
                name = StarConstants.BTN_GO_BACK,
                variant = "button",
                title = title
            )
        )
    }

    private fun appendConnectionTypeSelect() {
        val title = context.getString(R.string.lbl_print_sel_connection_type)

        // The option values are what come back as config.connectionType. "empty" triggers the bare
        // form in updateConfig, and the other values are passed to fetchAvailableDevices.
        val options = setOf(
            OptionItem("---", "empty"),
            OptionItem("All", "all"),
            OptionItem("Bluetooth", "BT:"),
            OptionItem("LAN", "TCP:")
        )

        fieldSet.add(
            PosConfigEntry(
                name = "starConnectionType",
                variant = "select",
                title = title,
                options = options
            )
        )
    }

    /**
     * The list starts with a "---"/"empty" option; each device's value joins three parts with
     * "||". toSet keeps insertion order, so "---" stays first.
     */
    private fun appendPrintersSelect() {
        val printers = mutableListOf<OptionItem>(OptionItem("---", "empty"))

        val cashedDevices = provider.getCashedDevices()

        printers.addAll(cashedDevices.map {
            when {
                // For Bluetooth ports the name is the port without its three-character "BT:"
                // prefix. For example, "BT:Kitchen" gives the title "Kitchen [BT:<mac>]".
                it.portName.startsWith("BT:") -> {
                    //title: name [BT:mac]
                    //value: name||BT:mac||mac

                    val name = it.portName.substring(3)

                    val model = "BT:${it.macAddress}"

                    OptionItem(
                        title = "$name [$model]",
                        value = "$name||$model||${it.macAddress}"
                    )
                }
                else -> {
                    //title: Model [port]
                    //value: Model||Port||macAddress
                    OptionItem(
                        title = "${it.modelName} [${it.portName}]",
                        value = "${it.modelName}||${it.portName}||${it.macAddress}"
                    )
                }
            }
        })

        fieldSet.add(
            PosConfigEntry(
                name = "starPrinterName",
                variant = "select",
                title = context.getString(R.string.lbl_print_sel_available_printers),
                options = printers.toSet()
            )
        )


    }

    /**
     * Lists every PrinterModel constant, NONE included. Each option's value is the enum name,
     * which is what updateConfig passes to valueOf.
     */
    private fun appendModelSelect() {
        val sortedModels: MutableList<OptionItem> = mutableListOf()

        Printers.PrinterModel.values().forEach {
            sortedModels.add(OptionItem(Printers.modelTitle(it), it.name))
        }

        fieldSet.add(
            PosConfigEntry(
                name = "starModelNameLocal",
                variant = "select",
                title = context.getString(R.string.lbl_print_sel_models),
                options = sortedModels.toSet(),
                isReadonly = true
            )
        )
    }

    private fun appendDevicesNotFoundMessage() {
        val msgDevicesNotFound = context.getString(R.string.txt_print_device_not_found)
        fieldSet.add(
            PosConfigEntry(
                name = "printerNotFound",
                variant = "paragraph",
                title = msgDevicesNotFound
            )
        )
    }

    private fun appendPaperSizeSelect() {
        val lblPaperSize = context.getString(R.string.lbl_print_sel_paper_size_inch)

        // Option values are PaperSize constant names, preceded by an "empty" placeholder.
        val options = setOf(
            OptionItem("---", "empty"),
            OptionItem("2", PaperSize.PAPER_SIZE_TWO_INCH.name),
            OptionItem("3", PaperSize.PAPER_SIZE_THREE_INCH.name),
            OptionItem("4", PaperSize.PAPER_SIZE_FOUR_INCH.name)
        )
        fieldSet.add(
            PosConfigEntry(
                name = "starPaperSize",
                variant = "select",
                title = lblPaperSize,
                options = options.toSet()
            )
        )
    }

    private fun appendCharsPerLineInput() {
        val description = context.getString(R.string.lbl_print_chars_per_line)
        // The default "0" tells updateCurrentSettings to use the model's default chars per line.
        fieldSet.add(
            PosConfigEntry(
                name = "starCharsPerLine",
                variant = "number",
                title = description,
                value = "0"
            )
        )
        val charsPerLineNote = context.getString(
            R.string.lbl_print_chars_per_line_note
        )
        fieldSet.add(
            PosConfigEntry(
                name = "charsPerLineNote",
                variant = "paragraph",
                title = charsPerLineNote
            )
        )
    }

    /**
     * Built again from the current settings on each read, so it reflects the latest
     * processSettings or stored settings.
     */
    override val patchScriptConfig: PatchScriptConfig
        get() = PatchScriptConfig(
            vendor = "star",
            charsPerLine = settings.charactersPerLine,
            model = settings.modelName,
            paperSize = settings.paperSize.inches
        )

    /**
     * Called by the provider after each print job. Success is silent; any other result is shown to
     * the page as an error and logged, together with the extra info text.
     */
    override fun onStatus(result: CommunicationResult, additionalInfo: String) {
        if (result != CommunicationResult.SUCCESS) {
            sendPosNotification("Print failed: ${result.result}; $additionalInfo")
            Log.w(TAG, "Print failed: ${result.result}; $additionalInfo")
        }
    }


}
