/*
 * Writes handled errors to the Android log at warning level, through one shared companion
 * instance.
 */
package unnamed

import android.util.Log

/**
 * Logs errors that the app handles and carries on from.
 */
class ErrorLogger {
    fun log(error: Throwable, message: String? = null) {
        Log.w("ErrorLogger", message ?: error.toString(), error)
    }

    companion object {
        val instance = ErrorLogger()
    }
}
