package io.gallero.sdk.exceptions.nfc

/**
 * Both constructors leave the cause unset; the message may be null.
 */
class NfcScanningException : RuntimeException {
    constructor() : super()
    constructor(message: String?) : super(message)
}
