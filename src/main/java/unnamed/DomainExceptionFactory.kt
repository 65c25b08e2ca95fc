@file:JvmName("DomainExceptionFactory")

package unnamed

import com.dalnezo.app.android.exceptions.DomainException

fun WorkDataHolder.getOperationProgress(): Float {
    return progress.getFloat("operation_progress", 0.0f)
}

/**
 * Tries constructors with the most parameters first; a constructor that throws is skipped by
 * runCatching and the next one is tried, and any shape other than (), (Throwable) or (String) is
 * ignored.
 */
fun createDomainException(
    className: String,
    message: String,
): DomainException {
    // Throws ClassNotFoundException for an unknown name before any constructor is tried.
    val expectedException = Class.forName(className)
    expectedException
        .constructors
        .sortedWith { a, b -> b.parameterTypes.size.compareTo(a.parameterTypes.size) }
        .forEach {
            runCatching {
                when {
                    it.parameterTypes.isEmpty() -> {
                        // A no-arg constructor drops the message entirely.
                        return it.newInstance() as DomainException
                    }
                    it.parameterTypes.size == 1 &&
                        it.parameterTypes.single() == Throwable::class.java -> {
                        return it.newInstance(Throwable(message)) as DomainException
                    }
                    it.parameterTypes.size == 1 &&
                        it.parameterTypes.single() == String::class.java -> {
                        return it.newInstance(message) as DomainException
                    }
                    else -> Unit
                }
            }
        }
    // Reached only when no constructor matched or every matching one threw.
    throw Exception("Couldn't find expected constructor for $className")
}
