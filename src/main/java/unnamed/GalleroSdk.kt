/*
 * Global logging for the scanner SDK, which writes to the Android log by default, and a holder for
 * the SDK's licence manager that stays null until something sets it.
 */
package unnamed

import android.util.Log
import io.gallero.sap.SapManager

/** The scanner SDK's logger. */
interface GalleroLogger {
    fun debug(tag: String, message: String)
    fun info(tag: String, message: String)
}

/** Logs to the Android log. */
class ConsoleLogger : GalleroLogger {
    override fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    override fun info(tag: String, message: String) {
        Log.i(tag, message)
    }
}

/** The SDK's global settings. */
object GalleroSdk {
    @JvmStatic
    var logger: GalleroLogger = ConsoleLogger()
}

/** Holds the SDK's single licence manager once the SDK is initialised. */
object GalleroSdkHolder {
    /**
     * The accessors are renamed because a property getter named getInstance would clash on the JVM
     * with the throwing getInstance function; Java sees getManager and setManager.
     */
    @set:JvmName("setManager")
    var instance: SapManager? = null
        @JvmName("getManager") get

    @JvmStatic
    fun getInstance(): SapManager =
        instance ?: throw IllegalStateException("The Gallero SDK is not initialised.")
}
