/*
 * Holds a Star printer's serialized settings and, when constructed, splits the stored printerName
 * into model, port and MAC fields that are left out of serialization.
 */
package com.talnerix.apps.erplyposwrappers.component.starprint.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class PrinterConfig(
    @SerialName("starConnectionType")
    var connectionType: String = "",
    @SerialName("starPrinterName")
    var printerName: String = "",
    @SerialName("starPaperSize")
    var paperSize: PaperSize = PaperSize.PAPER_SIZE_THREE_INCH,
    @SerialName("starCharsPerLine")
    var charsPerLine: String = "0",
    @SerialName("starModelNameLocal")
    var manuallySelectedModel: String = ""
) {
    /**
     * These fields are set only by init, so reassigning printerName later leaves them unchanged.
     */
    @Transient
    var modelName: String = ""
        private set
    @Transient
    var portName: String = ""
        private set
    @Transient
    var macAddress: String = ""
        private set

    init {
        // printerName is stored as "model||port||mac"
        if (printerName.length > 0) {
            val printerProperties: List<String> = printerName.split("||")

            // "A||B||C" fills all three fields, any extra parts are ignored, and two or fewer
            // parts leave every field empty.
            if (printerProperties.size > 2) {
                modelName = printerProperties[0]
                portName = printerProperties[1]
                macAddress = printerProperties[2]
            }
        }
    }
}
