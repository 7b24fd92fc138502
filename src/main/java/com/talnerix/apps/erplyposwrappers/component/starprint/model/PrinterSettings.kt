/*
 * Holds one Star printer's connection and layout options as a serializable data class whose
 * defaults describe a printer with no model chosen.
 */
package com.talnerix.apps.erplyposwrappers.component.starprint.model

import com.talnerix.apps.erplyposwrappers.component.starprint.Printers
import com.starmicronics.starioextension.ICommandBuilder
import com.starmicronics.starioextension.StarIoExt
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding can fill in any field missing from the input, and a
 * no-argument instance is valid.
 */
@Serializable
/** Printer settings. */
data class PrinterSettings(
    val model: Printers.PrinterModel = Printers.PrinterModel.NONE,
    val portName: String = "",
    val portSettings: String = "",
    val macAddress: String = "",
    val modelName: String = "",
    val paperSize: PaperSize = PaperSize.PAPER_SIZE_THREE_INCH,
    val charactersPerLine: Int = 0,
    val emulation: StarIoExt.Emulation = StarIoExt.Emulation.None,
    val printableAreaType: ICommandBuilder.PrintableAreaType = ICommandBuilder.PrintableAreaType.Standard
)
