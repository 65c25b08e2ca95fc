/*
 * Failures arrive through onError with one of PassportNfcLoadErrorType's values.
 */
package io.gallero.nfcscanner.passport

/** Gets the outcome of reading a passport's chip. */
interface PassportNfcLoadCallback {
    fun onError(errorType: PassportNfcLoadErrorType)
}
