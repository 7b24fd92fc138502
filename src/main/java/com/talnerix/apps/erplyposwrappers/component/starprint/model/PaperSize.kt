/*
 * Pairs each paper width in inches with a printable width in dots; inch values repeat, but dots
 * differ per constant.
 */
package com.talnerix.apps.erplyposwrappers.component.starprint.model

enum class PaperSize(val inches: Int, val dots: Int) {
    PAPER_SIZE_TWO_INCH(2, 384),
    PAPER_SIZE_THREE_INCH(3, 576),
    PAPER_SIZE_FOUR_INCH(4, 832),
    PAPER_SIZE_ESCPOS_THREE_INCH(3, 512),
    PAPER_SIZE_DOT_THREE_INCH(3, 210),
    PAPER_SIZE_SK1_TWO_INCH(2, 432),
}
