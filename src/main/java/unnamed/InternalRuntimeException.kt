package unnamed

open class InternalRuntimeException() : RuntimeException() {

    /**
     * The Int argument is ignored; this constructor behaves like the no-argument one.
     */
    constructor(ignored: Int) : this()
}
