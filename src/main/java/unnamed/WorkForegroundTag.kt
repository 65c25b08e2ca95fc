package unnamed

import androidx.work.Logger

internal class WorkForegroundTag private constructor() {
    companion object {
        /**
         * Tag used for log output, built from the "WorkForegroundRunnable" name with Logger's
         * prefix.
         */
        @JvmField
        val TAG: String = Logger.tagWithPrefix("WorkForegroundRunnable")
    }
}
