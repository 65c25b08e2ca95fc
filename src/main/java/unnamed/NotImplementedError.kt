package unnamed

class NotImplementedError : Error {
    constructor(message: String = "An operation is not implemented.") : super(message)

    /**
     * flags is ignored; only the message is passed on.
     */
    constructor(message: String?, flags: Int) : super(message)
}
