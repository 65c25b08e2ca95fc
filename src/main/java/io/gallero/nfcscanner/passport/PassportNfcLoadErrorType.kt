package io.gallero.nfcscanner.passport

/** Why reading a passport's chip failed. */
enum class PassportNfcLoadErrorType { IO_ERROR }
