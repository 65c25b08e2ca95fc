/*
 * Declares a one-method callback, so callers can pass a lambda as the handler.
 */
package unnamed

import com.android.billingclient.api.InAppMessageResult

/** Receives the store's answer after it showed (or had nothing to show of) its in-app messages. */
fun interface InAppMessageHandler {
    fun handle(result: InAppMessageResult)
}
