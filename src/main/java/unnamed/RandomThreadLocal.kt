package unnamed

import java.util.Random

/**
 * Gives each thread its own Random, created on first use there, so threads never share one
 * instance.
 */
internal class RandomThreadLocal : ThreadLocal<Random>() {
    override fun initialValue(): Random {
        return Random()
    }
}
