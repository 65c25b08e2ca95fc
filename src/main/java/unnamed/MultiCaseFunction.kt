package unnamed

import android.annotation.SuppressLint
import android.app.Application
import android.os.Build
import android.os.Process
import android.util.Log
import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.emptyPreferences
import java.io.File
import kotlin.jvm.internal.Lambda

/**
 * One function type shared by several behaviours, chosen by id as listed in the companion object.
 */
@SuppressLint("NewApi")
class MultiCaseFunction(arity: Int, val id: Int) : Lambda<Any?>(arity), (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        when (id) {
            0 -> return run {
                val file = input as File
                // Resolving the canonical path can throw an IOException for the file.
                FilePath(file.canonicalFile.absolutePath)
            }
            1 -> return run {
                val error = input as CorruptionException
                // Logs the corruption with the process name, then recovers with empty preferences.
                val sb = StringBuilder("CorruptionException in sessions DataStore in ")
                var packageName = ""
                // The process name comes from Process on newer releases, Application from P on,
                // and ProcessNames otherwise. It stays empty if none is found.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    packageName = Process.myProcessName()
                } else {
                    val processName =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Application.getProcessName() else null
                    if (processName != null) {
                        packageName = processName
                    } else {
                        val appName = ProcessNames.current()
                        if (appName != null) {
                            packageName = appName
                        }
                    }
                }
                sb.append(packageName).append('.')
                Log.w("FirebaseSessions", sb.toString(), error)
                emptyPreferences()
            }
            2 -> return run {
                Unit
            }
            3 -> return run {
                Unit
            }
            4 -> return run {
                ContextFallback
            }
            5 -> return run {
                null
            }
            6 -> return run {
                Unit
            }
            7 -> return run {
                val message = input as SelectionState
                val n: Number? = message.offset()
                if (n !== null) {
                    val range = message.range
                    // Both values are masked to their low 32 bits before subtracting. For example,
                    // a range of 10 with an offset of 4 gives 6.
                    val end = range and 4294967295L
                    val offset = n.toInt().toLong() and 4294967295L
                    CursorOffset((end - offset).toInt(), 0)
                } else {
                    // With no offset, there is no cursor result.
                    null
                }
            }
            else -> return run {
                // Any id above 7 wraps the input unchanged.
                ValueHolder(input)
            }
        }
    }

    companion object {
        @JvmField
        val CANONICAL_PATH = MultiCaseFunction(1, 0)

        @JvmField
        val CORRUPTION_HANDLER = MultiCaseFunction(1, 1)

        @JvmField
        val IGNORE = MultiCaseFunction(1, 2)

        @JvmField
        val IGNORE_LIST = MultiCaseFunction(1, 3)

        @JvmField
        val CONTEXT_FALLBACK = MultiCaseFunction(1, 4)

        @JvmField
        val NULL_RESULT = MultiCaseFunction(1, 5)

        @JvmField
        val IGNORE_VALUE = MultiCaseFunction(1, 6)

        @JvmField
        val SELECTION_OFFSET = MultiCaseFunction(1, 7)

        @JvmField
        val WRAP = MultiCaseFunction(1, 8)
    }
}
