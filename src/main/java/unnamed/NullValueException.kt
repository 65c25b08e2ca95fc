package unnamed

/**
 * Open, so callers can subclass it; it can still be caught as a NullPointerException.
 */
public open class NullValueException : NullPointerException {
    public constructor() : super()
    public constructor(message: String) : super(message)
}
