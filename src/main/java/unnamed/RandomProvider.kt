package unnamed

import java.util.Random

internal class RandomProvider : RandomAdapter(0) {

    /**
     * Returns the calling thread's own Random, never one created on another thread.
     */
    override fun getRandom(): Random = randomHolder.get()

    private val randomHolder = RandomThreadLocal()
}
