package com.talnerix.apps.erplyposwrappers.component.starprint

import com.talnerix.apps.erplyposwrappers.component.starprint.model.PaperSize
import com.starmicronics.starioextension.ICommandBuilder
import com.starmicronics.starioextension.StarIoExt.Emulation

/**
 * Star printer models and the settings each needs: its title, the Star SDK emulation, the port
 * settings, the paper it takes by default and the names its printers report (LAN model names and
 * Bluetooth device names start with them). Models without names (the SM-S/T series speak either
 * ESC/POS or StarPRNT) are only chosen by hand.
 */
object Printers {

    enum class PrinterModel(
        internal val title: String,
        internal val emulation: Emulation,
        internal val portSettings: String,
        internal val paperSize: PaperSize,
        internal vararg val names: String
    ) {
        NONE("None", Emulation.None, "", PaperSize.PAPER_SIZE_THREE_INCH),
        MPOP("mPOP", Emulation.StarPRNT, "", PaperSize.PAPER_SIZE_TWO_INCH, "STAR mPOP-", "mPOP"),
        FVP10("FVP10", Emulation.StarLine, "", PaperSize.PAPER_SIZE_THREE_INCH, "FVP10", "Star FVP10"),
        TSP100("TSP100", Emulation.StarGraphic, "", PaperSize.PAPER_SIZE_THREE_INCH,
            "TSP113", "TSP143", "TSP100-", "Star TSP113", "Star TSP143"),
        TSP650II("TSP650II", Emulation.StarLine, "", PaperSize.PAPER_SIZE_THREE_INCH, "TSP654", "TSP651"),
        TSP700II("TSP700II", Emulation.StarLine, "", PaperSize.PAPER_SIZE_THREE_INCH, "TSP743"),
        TSP800II("TSP800II", Emulation.StarLine, "", PaperSize.PAPER_SIZE_FOUR_INCH, "TSP847"),
        TUP500("TUP500", Emulation.StarLine, "", PaperSize.PAPER_SIZE_THREE_INCH, "TUP592", "TUP542"),
        SP700("SP700", Emulation.StarDotImpact, "", PaperSize.PAPER_SIZE_DOT_THREE_INCH,
            "SP712", "SP717", "SP742", "SP747"),
        SM_S210I("SM-S210i", Emulation.EscPosMobile, "mini", PaperSize.PAPER_SIZE_TWO_INCH),
        SM_S220I("SM-S220i", Emulation.EscPosMobile, "mini", PaperSize.PAPER_SIZE_TWO_INCH),
        SM_S230I("SM-S230i", Emulation.EscPosMobile, "mini", PaperSize.PAPER_SIZE_TWO_INCH),
        SM_T300I("SM-T300i/T300", Emulation.EscPosMobile, "mini", PaperSize.PAPER_SIZE_THREE_INCH),
        SM_T400I("SM-T400i", Emulation.EscPosMobile, "mini", PaperSize.PAPER_SIZE_FOUR_INCH),
        SM_L200("SM-L200", Emulation.StarPRNT, "Portable", PaperSize.PAPER_SIZE_TWO_INCH, "STAR L200-", "STAR L204-"),
        SM_L300("SM-L300", Emulation.StarPRNT, "Portable", PaperSize.PAPER_SIZE_THREE_INCH, "STAR L300-", "STAR L304-"),
        BSC10("BSC10", Emulation.EscPos, "escpos", PaperSize.PAPER_SIZE_ESCPOS_THREE_INCH, "BSC10", "Star BSC10"),
        MC_PRINT2("mC-Print2", Emulation.StarPRNT, "", PaperSize.PAPER_SIZE_TWO_INCH, "MCP20", "MCP21", "mC-Print2"),
        MC_PRINT3("mC-Print3", Emulation.StarPRNT, "", PaperSize.PAPER_SIZE_THREE_INCH, "MCP31", "mC-Print3"),
        SK1_211_221("SK1-211/221", Emulation.StarPRNT, "", PaperSize.PAPER_SIZE_SK1_TWO_INCH, "SK1-211", "SK1-221")
    }

    /** The model of a printer from the model name it reports or its Bluetooth name; NONE when unknown. */
    fun getPrinterModel(name: String): PrinterModel =
        PrinterModel.values().firstOrNull { model -> model.names.any { name.startsWith(it) } }
            ?: PrinterModel.NONE

    fun printerModelFromTitle(title: String): PrinterModel =
        PrinterModel.values().firstOrNull { it.title == title } ?: PrinterModel.NONE

    fun modelTitle(model: PrinterModel): String = model.title

    fun defaultPaperSize(model: PrinterModel): PaperSize = model.paperSize

    /** Characters per line in the printer's standard font (12 dots wide; 5 on the dot impact SP700). */
    fun defaultCharsPerLine(model: PrinterModel): Int = when (model.paperSize) {
        PaperSize.PAPER_SIZE_DOT_THREE_INCH -> model.paperSize.dots / 5
        else -> model.paperSize.dots / 12
    }

    fun defaultPortSettings(model: PrinterModel): String = model.portSettings

    fun emulation(model: PrinterModel): Emulation = model.emulation

    fun defaultPrintableArea(model: PrinterModel): ICommandBuilder.PrintableAreaType =
        ICommandBuilder.PrintableAreaType.Standard
}
