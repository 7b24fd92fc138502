/*
 * Checks the model lookups in Printers without a device: reported and Bluetooth names map to
 * models by prefix, titles map back to their models, and the defaults follow each model's
 * emulation and paper.
 */
package com.talnerix.apps.erplyposwrappers

import com.starmicronics.starioextension.StarIoExt.Emulation
import com.talnerix.apps.erplyposwrappers.component.starprint.Printers
import com.talnerix.apps.erplyposwrappers.component.starprint.Printers.PrinterModel
import com.talnerix.apps.erplyposwrappers.component.starprint.model.PaperSize

import org.junit.Assert.assertEquals
import org.junit.Test

class PrintersTest {

    @Test
    fun reportedAndBluetoothNamesMapToModels() {
        // Matching is by prefix: "TSP143IIIBI" starts with "TSP143", so it maps to TSP100.
        // "SM-S210i" is a title, and the SM-S models have no names, so it maps to NONE. So does
        // the empty string, since no name is empty.
        val names = mapOf(
            "TSP143IIIBI" to PrinterModel.TSP100, "TSP143IIILAN" to PrinterModel.TSP100,
            "TSP654II (STR_T-001)" to PrinterModel.TSP650II, "STAR L200-01234" to PrinterModel.SM_L200,
            "MCP31 (STR-001)" to PrinterModel.MC_PRINT3, "SM-S210i" to PrinterModel.NONE,
            "Kitchen printer" to PrinterModel.NONE, "" to PrinterModel.NONE)
        // Comparing whole maps reports every mismatch in one failure.
        assertEquals(names, names.mapValues { Printers.getPrinterModel(it.key) })
    }

    @Test
    fun titlesMapBackToTheirModels() {
        // Every title, NONE's included, is distinct, so each model maps back to itself; a reported
        // name such as "TSP143IIIBI" is not a title.
        PrinterModel.values().forEach { assertEquals(it, Printers.printerModelFromTitle(Printers.modelTitle(it))) }
        assertEquals(PrinterModel.NONE, Printers.printerModelFromTitle("TSP143IIIBI"))
    }

    @Test
    fun defaultsFollowTheModelsEmulationAndPaper() {
        val tsp100 = Printers.PrinterModel.TSP100
        // 48 characters means the three-inch size's dots divided by 12 gives 48, that is, between
        // 576 and 587 dots.
        assertEquals(listOf(Emulation.StarGraphic, "", PaperSize.PAPER_SIZE_THREE_INCH, 48), listOf(
            Printers.emulation(tsp100), Printers.defaultPortSettings(tsp100),
            Printers.defaultPaperSize(tsp100), Printers.defaultCharsPerLine(tsp100)))
        assertEquals(listOf(Emulation.EscPosMobile, "mini", PaperSize.PAPER_SIZE_FOUR_INCH, 69), listOf(
            Printers.emulation(PrinterModel.SM_T400I), Printers.defaultPortSettings(PrinterModel.SM_T400I),
            Printers.defaultPaperSize(PrinterModel.SM_T400I), Printers.defaultCharsPerLine(PrinterModel.SM_T400I)))
        // SP700 divides by 5, so its dot-impact paper has between 210 and 214 dots.
        assertEquals(42, Printers.defaultCharsPerLine(PrinterModel.SP700))
    }
}
