package unnamed

import com.dalnezo.app.android.exceptions.DomainException

/**
 * Carries a failure as an Output, so callers can handle it without catching an exception.
 */
internal data class ErrorOutput<T : Any>(val error: DomainException) : Output<T>
