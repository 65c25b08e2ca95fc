package unnamed

import android.app.Application
import android.os.Build
import android.util.Log
import android.view.View
import android.view.ViewGroup
import kotlin.jvm.internal.Lambda

class SwitchFunction1(arity: Int, val kind: Int) : Lambda(arity), Function1<Any?, Any?> {
    companion object {
        val corruptionLogger = SwitchFunction1(1, 0)
        val sessionFlusher = SwitchFunction1(1, 1)
        val numberMapper = SwitchFunction1(1, 2)
        val viewGroupWrapper = SwitchFunction1(1, 3)
    }

    override operator fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Kind 0 logs the corruption and returns fallback settings so the settings store can
            // keep working.
            0 -> {
                val exception = p1 as StoreCorruptionException
                val sdk = Build.VERSION.SDK_INT
                // Above API 33 the process name comes straight from Process; older releases try
                // Application, then ProcessInfo, then fall back to "".
                val processName = if (sdk > 33) {
                    android.os.Process.myProcessName()
                } else {
                    // Application.getProcessName() exists from API 28 on
                    (if (sdk >= 28) Application.getProcessName() else null)
                        ?: ProcessInfo.currentProcessName() ?: ""
                }
                Log.w(
                    "FirebaseSessions",
                    "CorruptionException in settings DataStore in $processName.",
                    exception
                )
                FallbackSettings(true, 1)
            }
            // Kind 1 closes the window only while it is open and always returns Unit.
            1 -> {
                val window = p1 as ComposeKey
                if (window.isOpen()) {
                    window.close(false)
                }
                Unit
            }
            2 -> {
                val uLong = p1 as PackedRangeValue
                // No offset gives null. For example, low bits 10 minus an offset of 3 gives 7.
                uLong.offsetValue()?.let { number ->
                    // low 32 bits of the packed value minus the offset
                    OffsetRange((uLong.packedRange and 0xffffffffL).toInt() - number.toInt(), 0)
                }
            }
            else -> {
                val view = p1 as View
                (view as? ViewGroup)?.let { WrappedViewGroup(it) }
            }
        }
    }
}
