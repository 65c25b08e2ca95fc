/*
 * Makes timestamp suffixes for file names. Locale.US keeps the digits ASCII on any device, and two
 * calls within the same second give the same suffix.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object FileNameUtils {
    /** A suffix that tells files apart by the time they were made. */
    fun createSuffix(): String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
}
