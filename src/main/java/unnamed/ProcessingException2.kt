package unnamed

/**
 * Unchecked exception that can carry a message but no cause.
 */
public class ProcessingException2 : RuntimeException {
    public constructor() : super()
    public constructor(message: String) : super(message)
}
