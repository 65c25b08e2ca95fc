/*
 * Current wall-clock time in milliseconds since the epoch, from System.currentTimeMillis.
 */
package unnamed

/** The current time as it goes into generated document names. */
object Timestamps {
    fun current(): Long = System.currentTimeMillis()
}
