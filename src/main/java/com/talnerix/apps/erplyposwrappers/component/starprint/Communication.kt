/*
 * Sends a prepared byte command buffer to a Star printer on a background coroutine and reports a
 * single outcome through SendCallback. The steps are: open the port, begin a checked block, write,
 * end the checked block with its own timeout, and release the port in finally. lastOperation
 * records the step in progress, so a StarIOPortException is reported as a failure of that step,
 * with the exception message as additional info. sendCommands returns at once, and the callback
 * runs on a Dispatchers.Default worker thread.
 */
package com.talnerix.apps.erplyposwrappers.component.starprint

import android.content.Context
import android.util.Log

import com.talnerix.apps.erplyposwrappers.component.starprint.model.CommunicationResult
import com.starmicronics.stario.StarIOPort
import com.starmicronics.stario.StarIOPortException

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object Communication {
    interface SendCallback {
        /**
         * additionalInfo is only filled on the exception path; every other result uses the empty
         * default.
         */
        fun onStatus(result: CommunicationResult, additionalInfo: String = "")
    }

    @JvmStatic
    fun sendCommands(portName: String, portSettings: String, context: Context, commands: ByteArray,
                     callback: SendCallback, endCheckedBlockTimeout: Int = 15000, timeout: Int = 10000) {
            GlobalScope.launch {
                val port: StarIOPort = try {
                    // timeout, 10000 ms by default, limits opening the port.
                    // endCheckedBlockTimeout limits waiting for the print to finish.
                    StarIOPort.getPort(portName, portSettings, timeout, context)
                } catch (e: StarIOPortException) {
                    // No port exists yet, so this path returns before the finally that releases
                    // it.
                    callback.onStatus(CommunicationResult.ERROR_OPEN_PORT)
                    return@launch
                }
                var lastOperation = CommunicationResult.ERROR_BEGIN_CHECKED_BLOCK

                try {
                    // A printer already offline gets no data: offline is reported, and finally
                    // still releases the port.
                    when (port.beginCheckedBlock().offline) {
                        true -> {
                            callback.onStatus(CommunicationResult.ERROR_OFFLINE)
                            return@launch
                        }
                    }
                    lastOperation = CommunicationResult.ERROR_WRITE_PORT
                    Log.d("test", lastOperation.result)
                    port.writePort(commands, 0, commands.size)

                    lastOperation = CommunicationResult.ERROR_END_CHECKED_BLOCK
                    // The timeout must be set before endCheckedBlock. With the default, the
                    // printer has 15000 ms to finish.
                    port.setEndCheckedBlockTimeoutMillis(endCheckedBlockTimeout)
                    val status = port.endCheckedBlock()
                    // Checks run in order, so a printer with its cover open and no paper reports
                    // ERROR_COVER_OPEN.
                    when {
                        status.coverOpen -> {
                            callback.onStatus(CommunicationResult.ERROR_COVER_OPEN)
                            return@launch
                        }
                        status.receiptPaperEmpty -> {
                            callback.onStatus(CommunicationResult.ERROR_PAPER_EMPTY)
                            return@launch
                        }
                        status.offline -> {
                            callback.onStatus(CommunicationResult.ERROR_OFFLINE)
                            return@launch
                        }
                        else -> {
                            callback.onStatus(CommunicationResult.SUCCESS)
                        }
                    }
                } catch (e: StarIOPortException) {
                    // Example: if writePort throws, lastOperation is ERROR_WRITE_PORT and that is
                    // what the callback receives.
                    callback.onStatus(lastOperation, e.localizedMessage ?: "")
                } finally {
                    // Release errors are swallowed so they cannot add a second status after the
                    // one already reported.
                    try {
                        StarIOPort.releasePort(port)
                    } catch (e: StarIOPortException) {
                    }
                }
            }
    }

}
