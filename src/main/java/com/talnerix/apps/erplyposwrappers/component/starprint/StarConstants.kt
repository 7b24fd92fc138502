/*
 * String identifiers named for Star printer actions: go back, print test page, refresh list,
 * change printer.
 */
package com.talnerix.apps.erplyposwrappers.component.starprint

object StarConstants {
    const val BTN_GO_BACK = "starGoBack"
    const val BTN_PRINT_TEST_PAGE = "starPrintTestPage"
    const val BTN_REFRESH_PRINTER_LIST = "starRefreshPrinterList"
    const val BTN_CHANGE_PRINTER = "starChangePrinter"
}
