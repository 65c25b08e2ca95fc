package unnamed

import java.util.Random

abstract class RandomSource : RandomBase {
    constructor() : super()

    abstract fun getRandom(): Random

    /**
     * The Int argument is not passed on; both constructors call super() alike.
     */
    constructor(i: Int) : super()
}
