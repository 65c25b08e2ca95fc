package unnamed

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

sealed class TaskStatus {
    abstract val createdAt: CreatedAt
    abstract val label: String

    class Success : TaskStatus() {

        /**
         * Returns null despite the non-null type, so reading this property yields null, and any
         * use that needs a value fails with a NullPointerException.
         */
        override val createdAt: CreatedAt
            get() = absent()

        override val label: String
            get() = absent()

        /**
         * Every Success is equal to every other Success.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            return other is Success
        }

        /**
         * Hashing a Success always throws, so it cannot be used as a map key or set element.
         */
        override fun hashCode(): Int {
            throw NullPointerException()
        }

        override fun toString(): String {
            return "Success(label=null, createdAt=null)"
        }
    }

    data class Progress(
        override val label: String,
        val progress: Float,
        override val createdAt: CreatedAt
    ) : TaskStatus()

    data class Failure(
        override val label: String,
        override val createdAt: CreatedAt
    ) : TaskStatus()


    companion object {
        /**
         * A five-second duration shared by all statuses.
         */
        val TIMEOUT: Duration = 5.toDuration(DurationUnit.SECONDS)
    }
}

// Yields null without a runtime check; Success carries no label or timestamp.
@Suppress("UNCHECKED_CAST")
private fun <T> absent(): T = null as T
