package unnamed

open class PlainHolder {
    /**
     * Both constructors do nothing; the Int argument is ignored.
     */
    constructor()

    constructor(value: Int)
}
