package unnamed

open class ThrowableSuppressor2() : ThrowableSuppressor() {

    constructor(marker: Int) : this()

    final override fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
        val sdkInt = AndroidVersion.sdkInt
        // Throwable.addSuppressed only exists from API 19, so older levels use the base fallback;
        // an unknown level, as off Android, calls it directly.
        if (sdkInt != null && sdkInt < 19) {
            super.addSuppressedSafely(cause, exception)
            return
        }
        cause.addSuppressed(exception)
    }

    object AndroidVersion {
        @JvmField
        val sdkInt: Int? = try {
            // Try to get SDK_INT from Build.VERSION.
            val apiLevel = Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT").get(null)
            if (apiLevel is Int) apiLevel else null
        } catch (e: Throwable) {
            null
        }.let { if (it != null && it > 0) it else null }
    }
}
