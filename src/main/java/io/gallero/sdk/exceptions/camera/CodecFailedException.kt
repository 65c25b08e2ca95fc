package io.gallero.sdk.exceptions.camera

/**
 * Thrown on encoding or decoding image.
 * Contains failureType.
 */
class CodecFailedException : Exception {
    @JvmField
    var failureType: FailureType = FailureType.UNKNOWN

    constructor(message: String?, failureType: FailureType) : super(message) {
        this.failureType = failureType
    }

    /**
     * Leaves failureType at UNKNOWN.
     */
    constructor() : super("Invalid source Bitmap image!")

    /**
     * Lets callers tell an encode failure from a decode failure without parsing the message.
     */
    enum class FailureType {
        ENCODE_FAILED,
        DECODE_FAILED,
        UNKNOWN,
    }
}
