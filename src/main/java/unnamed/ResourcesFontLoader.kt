package unnamed

import android.content.Context
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Process
import android.util.TypedValue
import java.io.IOException
import java.util.ArrayDeque
import java.util.HashSet
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The meaning of source depends on the constructor used: a Context for the font methods, an
 * ArrayDeque of Long for the scope methods, a ContextModule for provide; calling a method on the
 * wrong kind fails the cast.
 */
class ResourcesFontLoader : InstanceProvider {
    @JvmField
    val source: Any

    constructor(source: Any) {
        this.source = source
    }

    /**
     * Only the application context is kept, so the loader does not hold on to a shorter-lived
     * context.
     */
    constructor(context: Context) {
        source = context.applicationContext
    }

    suspend fun loadFont(font: FontDescriptor): Typeface? {
        if (font is CustomLoaderFont) {
            throw NullPointerException()
        } else if (font is FontResource) {
            val context = source as Context
            // The coroutine stays suspended until the callback resumes it; the loaded typeface is
            // then adjusted with the font's variation settings.
            return TypefaceAdjuster.adjust(suspendCancellableCoroutine<Typeface> { continuation ->
                val callback = ContinuationFontCallback(continuation, font)
                if (context.isRestricted) {
                    // Restricted contexts may not load resources; report the failure reason -4.
                    callback.onFailed(-4)
                } else {
                    FontResourceLoader.loadFont(
                        context, font.resourceId, TypedValue(), 0,
                        callback, false, false
                    )
                }
            }, font.variationSettings, context)
        } else {
            throw IllegalArgumentException("Unknown font type: $font")
        }
    }

    fun loadFontSync(font: FontDescriptor): Typeface? {
        if (font is CustomLoaderFont) {
            throw NullPointerException()
        } else if (font is FontResource) {
            val context = source as Context
            val typeface = FontResourceLoader.getFont(context, font.resourceId)
            // The !! throws if getFont returns null, not a null return value.
            return TypefaceAdjuster.adjust(typeface!!, font.variationSettings, context)
        } else {
            // Unlike loadFont, an unknown font type gives null here rather than an exception.
            return null
        }
    }

    fun currentScope(): Long {
        val source2 = source as ArrayDeque<*>
        // An empty stack reports scope 0.
        return if (!source2.isEmpty()) source2.peek() as Long else 0L
    }

    @Throws(IOException::class)
    fun checkDataItemCompleted() {
        val source2 = source as ArrayDeque<*>
        // A completed item leaves the scope stack empty; any scope still open means the item was
        // not finished.
        if (!source2.isEmpty()) {
            val size = source2.size
            val currentScope = currentScope()
            throw IOException("data item not completed, stackSize: $size scope: $currentScope")
        }
    }

    @Throws(IOException::class)
    fun expectScope(scope: Long) {
        val currentScope = currentScope()
        if (currentScope != scope) {
            // Only the string scopes -1 and -2 are rejected; any other scope is accepted.
            if (currentScope == -1L || currentScope == -2L) {
                throw IOException("expected non-string scope or scope $scope but found $currentScope")
            }
        }
    }

    /**
     * Starts with capacity 16; the deque grows past that when needed.
     */
    constructor() {
        source = ArrayDeque<Long>(16)
    }

    override fun provide(): Any {
        val holder = (source as ContextModule).contextProvider
        val contextProvider = holder as ContextProvider
        val value = contextProvider.value
        val context = value as Context
        // The values built below are not used; only the registry is returned.
        val str = "UID: [" + Process.myUid() + "]  PID: [" + Process.myPid() + "] AppUpdateListenerRegistry"
        val intentFilter = IntentFilter("com.google.android.play.core.install.ACTION_INSTALL_STATUS")
        val registry = UpdateListenerRegistry()
        HashSet<Any>()
        context.applicationContext
        return registry
    }
}
