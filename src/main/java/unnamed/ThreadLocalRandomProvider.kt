package unnamed

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomProvider : RandomSource {

    constructor() : super(0)

    constructor(i: Int) : super(0)

    /**
     * Each call returns the calling thread's own generator, so no instance is shared across
     * threads.
     */
    override val random: Random
        get() = ThreadLocalRandom.current()

}
