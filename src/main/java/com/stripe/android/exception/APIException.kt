package com.stripe.android.exception

import com.stripe.android.StripeError

/**
 * The superclass takes cause before message, so these two arguments swap places in the super call.
 */
class APIException
/**
 * Constructs a new [APIException].
 *
 * @param stripeError an optional [StripeError] instance with more details about the exception
 * @param requestId an optional request ID
 * @param statusCode the status code
 * @param message an optional message; defaults to `stripeError?.message`
 * @param cause an optional `Throwable` cause
 */
internal constructor(
        stripeError: StripeError? = null,
        requestId: String? = null,
        statusCode: Int = 0,
        message: String? = stripeError?.message,
        cause: Throwable? = null
) : StripeException(stripeError, requestId, statusCode, cause, message) {

    // Wraps any exception with no StripeError and a status code of 0, keeping its message and the
    // exception itself as cause.
    constructor(exception: Exception) : this(null, null, 0, exception.message, exception)

    companion object {
        // Copies the card error's details and keeps the CardException as the cause.
        internal fun create(e: CardException): APIException {
            return APIException(
                    stripeError = e.stripeError,
                    requestId = e.requestId,
                    statusCode = e.statusCode,
                    message = e.message,
                    cause = e
            )
        }
    }
}
