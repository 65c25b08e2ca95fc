package unnamed

import android.os.Build

/**
 * One class serving several callback roles; each override casts target to the type that role
 * needs.
 */
class ResultHandler(
    val target: Any?
) : Consumer<Any?, Predicate>, OnErrorListener, OnResultListener {

    companion object {
        @JvmField
        val sharedPool = AppUtils2(12)
    }

    /**
     * 1 builds a composite of the base handler and the shared pool; any other value uses the
     * registered DeviceInfo.
     */
    constructor(i: Int) : this(
        when (i) {
            1 -> {
                val c1 = SharedRegistry.instance
                val fqs = arrayOf<Handler>(BaseHandler.instance, sharedPool)
                val q = CompositeHandler(fqs)
                val a1 = CharsetConstants.defaultCharset
                q
            }
            else -> ServiceLocator.instance.get(DeviceInfo::class.java) as DeviceInfo
        }
    )

    override fun onError(o: Any?) {
        var rt = o as CharSequenceMatcher
        var a1 = target as ContinuationHolder
        // Resumes only while the continuation is active, so a late callback is dropped rather than
        // resuming twice.
        if (a1.isActive()) {
            var b1 = Result3.Companion
            a1.resumeWith(ResultKt.failure(rt))
        }
    }

    override fun apply(o: Any?): OptionalValue {
        var a1 = target as ApplyFunction
        return OptionalWrapper.of(a1.apply(o))
    }

    /**
     * Null device info means unsupported. Devices without the feature pass only as google redfin,
     * or motorola smith when i is 1 and s is "0" or "1".
     */
    fun isPlatformSupported(i: Int, s: String): Boolean {
        var a1 = target as DeviceInfo?
        if (a1 != null) {
            val hasFeature = a1.hasFeature
            if (!hasFeature) {
                val brand = Build.BRAND
                if ((!"google".equals(brand, true)
                            || !"redfin".equals(Build.DEVICE, true)
                            || hasFeature)
                    && (!"motorola".equals(brand, true)
                            || !"smith".equals(Build.DEVICE, true)
                            || (s != "0" && s != "1")
                            || 1 != i)
                ) return false
            }
            return true
        }
        return false
    }

    /**
     * Always throws; target must be the message string.
     */
    override fun fail(): Any = throw ScanException(target as String)

    override fun onResult(o: Any?) {
        var wt = o as SuccessResult
        var a1 = target as ContinuationHolder
        if (a1.isActive()) {
            var b1 = Result3.Companion
            a1.resumeWith(wt)
        }
    }
}
