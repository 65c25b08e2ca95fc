package io.gallero.nfcscanner.passport

import android.nfc.tech.IsoDep
import io.gallero.nfcscanner.NfcTagInterface

class InternalPassportNfcScanner(
        private val isoDepTag: IsoDep,
        private val passportNumber: String,
        private val birthdate: String,
        private val expiryDate: String
) {

    private external fun ctorNative(passportNumber: String, birthdate: String, expiryDate: String, jniInterface: NfcTagInterface): Long

    private external fun dtorNative(ptr: Long)

    private external fun extractDataNative(ptr: Long, nfcLoadCallback: PassportNfcLoadCallback)

    /**
     * The native side sends tag commands through this wrapper, which is handed over at
     * construction.
     */
    private val nfcTagInterface = NfcTagInterface(isoDepTag)
    private val nativePtr: Long

    init {
        nativePtr = ctorNative(passportNumber, birthdate, expiryDate, nfcTagInterface)
    }

    /**
     * Must be called once when done; nothing else frees the native instance, and using the scanner
     * afterwards passes a freed handle.
     */
    fun clean() = dtorNative(nativePtr)

    fun extractData(nfcLoadCallback: PassportNfcLoadCallback) {
        // Reports IO_ERROR right away when the tag is not connected, without entering native code.
        if (isoDepTag.isConnected) {
            extractDataNative(nativePtr, nfcLoadCallback)
        } else {
            nfcLoadCallback.onError(PassportNfcLoadErrorType.IO_ERROR)
        }
    }
}
