package io.gallero.nfcscanner

import android.nfc.tech.IsoDep
import java.io.IOException

class NfcTagInterface(private val isoDepTag: IsoDep) {
    fun sendCommand(rawCommand: ByteArray): ByteArray {
        // A disconnected tag or an IOException yields two zero bytes instead of throwing, so the
        // caller always gets a response array.
        if (isoDepTag.isConnected) {
            return try {
                isoDepTag.transceive(rawCommand)
            } catch (ioe: IOException) {
                byteArrayOf(0, 0)
            }
        }
        return byteArrayOf(0, 0)
    }
}
