package unnamed

/**
 * A document that a tool produced: a file on the device ([FileDocument]) or one in the user's cloud storage
 * ([RemoteDocument]).
 */
interface Document {
    val name: String
    val size: Long
}
