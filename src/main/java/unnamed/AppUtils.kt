package unnamed

import android.content.Context
import android.graphics.Point
import android.util.Pair
import android.util.Size
import android.view.View
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.google.android.gms.tasks.Task
import com.google.gson.JsonElement
import com.google.gson.JsonIOException
import com.google.gson.JsonNull
import com.google.gson.JsonSyntaxException
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.MalformedJsonException
import io.gallero.genericdocument.entity.Field
import io.gallero.genericdocument.entity.TextFieldWrapper
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.EOFException
import java.io.IOException
import java.nio.file.Files
import java.nio.file.LinkOption
import java.nio.file.Path
import java.nio.file.attribute.FileAttribute
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.Continuation

/**
 * Behaviour depends on kind: get() reads a flag value, and create() builds the logging component.
 */
class AppUtils(@JvmField val kind: Int) : ValueSupplier, InstanceFactory {

    override fun get(): Any? =
        when (kind) {
            // Kind 14 reads the extended value. Every other kind falls through to the base value.
            14 -> {
                FlagDefaults.ALL
                FlagStore.supplier.get().extendedValue()
            }
            else -> {
                FlagDefaults.ALL
                FlagStore.supplier.get().baseValue()
            }
        }

    override fun create(container: DependencyContainer): Any {
        // RequiredComponent is looked up first, so create() fails early if the container lacks it.
        val dependency = container.get(RequiredComponent::class.java)
        synchronized(LoggerRegistry::class.java) {
            // Bit 1 marks enableFirelog and bit 2 marks firelogEventType, so 1 or 2 = 3 means both
            // are present.
            val setProperties = (1 or 2).toByte()
            // Both required properties are set above, so this check never fails
            if (setProperties.toInt() != 3) {
                val missing = StringBuilder()
                if ((setProperties.toInt() and 1) == 0) {
                    missing.append(" enableFirelog")
                }
                if ((setProperties.toInt() and 2) == 0) {
                    missing.append(" firelogEventType")
                }
                throw IllegalStateException("Missing required properties:" + missing.toString())
            }
            val options = LoggerOptions()
            synchronized(LoggerRegistry::class.java) {
                // The cache is created lazily under the registry lock, so concurrent callers share
                // one instance.
                if (LoggerRegistry.cache == null) {
                    LoggerRegistry.cache = LoggerCache(0)
                }
                val logger = LoggerRegistry.cache!!.get(options) as EventLogger
            }
        }
        return LoggingComponent()
    }

    companion object {

        @JvmStatic
        fun computeCoverScale(view: View, bufferSize: Size): Pair<Float, Float> {
            // Any zero dimension returns (1, 1) and skips the divisions below. Example: view
            // 1000x500 with buffer 2000x500 gives ratios (2, 1) and viewToBuffer (0.5, 1). The max
            // is 1, so the result is (2, 1).
            if (view.width == 0 || view.height == 0 || bufferSize.width == 0 || bufferSize.height == 0) {
                return Pair(1f, 1f)
            }

            val bufferRatioX = bufferSize.width.toFloat() / view.measuredWidth
            val bufferRatioY = bufferSize.height.toFloat() / view.measuredHeight
            val viewToBufferX = view.measuredWidth.toFloat() / bufferSize.width
            val viewToBufferY = view.measuredHeight.toFloat() / bufferSize.height
            val normalizationFactor = maxOf(viewToBufferX, viewToBufferY)

            val scaleFactorX = bufferRatioX * normalizationFactor
            val scaleFactorY = bufferRatioY * normalizationFactor
            return Pair(scaleFactorX, scaleFactorY)
        }

        @JvmStatic
        fun computeFitScale(view: View, bufferSize: Size): Pair<Float, Float> {
            // Same zero guard as computeCoverScale. With view 1000x500 and buffer 2000x500, the
            // min factor 0.5 gives (1, 0.5).
            if (view.width == 0 || view.height == 0 || bufferSize.width == 0 || bufferSize.height == 0) {
                return Pair(1f, 1f)
            }

            val bufferRatioX = bufferSize.width.toFloat() / view.measuredWidth
            val bufferRatioY = bufferSize.height.toFloat() / view.measuredHeight
            val viewToBufferX = view.measuredWidth.toFloat() / bufferSize.width
            val viewToBufferY = view.measuredHeight.toFloat() / bufferSize.height
            val normalizationFactor = minOf(viewToBufferX, viewToBufferY)

            val scaleFactorX = bufferRatioX * normalizationFactor
            val scaleFactorY = bufferRatioY * normalizationFactor
            return Pair(scaleFactorX, scaleFactorY)
        }

        @JvmStatic
        fun isIdentityMatrix(matrix: FloatArray): Boolean {
            // Shorter arrays are never an identity. Elements past index 15 are ignored.
            if (matrix.size < 16)
                return false

            return matrix[ 0] == 1f && matrix[ 1] == 0f && matrix[ 2] == 0f && matrix[ 3] == 0f
                && matrix[ 4] == 0f && matrix[ 5] == 1f && matrix[ 6] == 0f && matrix[ 7] == 0f
                && matrix[ 8] == 0f && matrix[ 9] == 0f && matrix[10] == 1f && matrix[11] == 0f
                && matrix[12] == 0f && matrix[13] == 0f && matrix[14] == 0f && matrix[15] == 1f
        }

        @JvmStatic
        fun isDisplayRotated(context: Context, matrixRotation: Int): Boolean {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay

            val displaySize = Point()
            display.getRealSize(displaySize)
            val displayWidth = displaySize.x
            val displayHeight = displaySize.y

            // True when rotation 0 or 180 meets a portrait display, or 90 or 270 meets a landscape
            // or square one.
            return (matrixRotation == 0 || matrixRotation == 180) && displayWidth < displayHeight
                || (matrixRotation == 90 || matrixRotation == 270) && displayWidth >= displayHeight
        }

        @JvmField
        val EMPTY_CONTINUATIONS = arrayOfNulls<Continuation<*>>(0)

        @JvmField
        val NO_VALUE = Symbol("NO_VALUE")

        @JvmStatic
        fun <T> createSharedFlow(replay: Int = 0, extraBufferCapacity: Int = 0, onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND): SharedFlowImpl<T> {
            require(replay >= 0) { "replay cannot be negative, but was $replay" }
            require(extraBufferCapacity >= 0) { "extraBufferCapacity cannot be negative, but was $extraBufferCapacity" }
            // Overflow strategies other than SUSPEND need buffered items to drop, so they require
            // some capacity.
            require(replay > 0 || extraBufferCapacity > 0 || onBufferOverflow === BufferOverflow.SUSPEND) {
                "replay or extraBufferCapacity must be positive with non-default onBufferOverflow strategy $onBufferOverflow"
            }
            val bufferCapacity0 = replay + extraBufferCapacity // may overflow
            // For example, Int.MAX_VALUE + 1 wraps negative, so the capacity clamps to
            // Int.MAX_VALUE.
            val bufferCapacity = if (bufferCapacity0 < 0) Integer.MAX_VALUE else bufferCapacity0
            return SharedFlowImpl(replay, bufferCapacity, onBufferOverflow)
        }

        @Composable
        @JvmStatic
        fun runKeyedEffect(vararg keys: Any?, block: suspend EffectHost.() -> Unit) {
            // When unavailable, no effect is launched at all. A change of host or any key restarts
            // the block.
            if (LocalAvailability.current != Availability.UNAVAILABLE) {
                val host = LocalEffectHost.current
                LaunchedEffect(host, *keys) {
                    host.block()
                }
            }
        }

        @JvmStatic
        fun wrapTextField(field: Field?, normalizedField: Field?): TextFieldWrapper {
            // A null field throws NullPointerException. Only normalizedField is wrapped.
            field!!
            return TextFieldWrapper(normalizedField!!)
        }

        // The index wraps by masking, which relies on a power-of-two buffer size
        @JvmStatic
        fun setBufferAt(buffer: Array<Any?>, index: Long, item: Any?) {
            // Example: with size 8, index 10 masks to slot 2.
            buffer[index.toInt() and (buffer.size - 1)] = item
        }

        // Adds to the requested amount, capping at Long.MAX_VALUE
        @JvmStatic
        fun addRequested(requested: AtomicLong, n: Long) {
            // The compare-and-set retries when another thread changed the value between the read
            // and the write.
            while (true) {
                val current = requested.get()
                // Long.MAX_VALUE means unbounded and is never increased further.
                if (current == Long.MAX_VALUE) {
                    return
                }
                var updated = current + n
                // For example, Long.MAX_VALUE - 1 plus 5 wraps negative, so the result caps at
                // Long.MAX_VALUE.
                if (updated < 0L) {
                    updated = Long.MAX_VALUE
                }
                if (requested.compareAndSet(current, updated)) {
                    return
                }
            }
        }

        @JvmStatic
        suspend fun <T> awaitTask(task: Task<T>): T {
            // A task that is already complete returns without suspending. Its exception takes
            // precedence over cancellation.
            if (task.isComplete) {
                val exception = task.exception
                if (exception != null) {
                    throw exception
                }
                if (task.isCanceled) {
                    throw CancellationException("Task $task was cancelled normally.")
                }
                return task.result
            }
            // The listener runs on DirectExecutor, so the coroutine resumes on the thread that
            // completes the task.
            return suspendCancellableCoroutine { continuation ->
                task.addOnCompleteListener(DirectExecutor, ContinuationCallback(continuation, 5))
            }
        }

        @JvmStatic
        fun Path.asResult(): Result<Path> = runCatching { this }

        @JvmStatic
        fun checkNotNullFromComponent(reference: Any?) {
            if (reference == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable component method")
            }
        }

        @JvmStatic
        fun checkNotNullFromProvides(reference: Any?) {
            if (reference == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }

        @JvmStatic
        fun Result<Path?>.createTempFileIn(vararg attributes: FileAttribute<*>): Result<Path> =
            mapCatching { directory ->
                if (directory != null) {
                    Files.createTempFile(directory, null, null, *attributes)
                } else {
                    Files.createTempFile(null, null, *attributes)
                }
            }

        @JvmStatic
        fun Result<Path>.deleteIfExistsCatching(): Result<Boolean> =
            mapCatching { Files.deleteIfExists(it) }

        @JvmStatic
        fun Result<Path>.existsCatching(vararg options: LinkOption): Result<Boolean> =
            mapCatching { Files.exists(it, *options) }

        @JvmStatic
        fun parseJson(reader: JsonReader): JsonElement {
            // This flag separates EOF before any token, where empty input yields JsonNull, from
            // EOF mid-document, which is a syntax error.
            var isEmpty = true
            try {
                reader.peek()
                isEmpty = false
                return TypeAdapters.JSON_ELEMENT.read(reader)
            } catch (e: EOFException) {
                if (isEmpty) {
                    return JsonNull.INSTANCE
                }
                throw JsonSyntaxException(e)
            } catch (e: MalformedJsonException) {
                throw JsonSyntaxException(e)
            } catch (e: IOException) {
                throw JsonIOException(e)
            } catch (e: NumberFormatException) {
                throw JsonSyntaxException(e)
            }
        }

        // Subtracts the produced amount, reporting an error and clamping to zero on underflow
        @JvmStatic
        fun produced(requested: AtomicLong, n: Long) {
            while (true) {
                val current = requested.get()
                // An unbounded (Long.MAX_VALUE) request is never decremented.
                if (current == Long.MAX_VALUE) {
                    return
                }
                var updated = current - n
                if (updated < 0L) {
                    RxJavaPlugins.onError(IllegalStateException("More produced than requested: $updated"))
                    updated = 0L
                }
                if (requested.compareAndSet(current, updated)) {
                    return
                }
            }
        }

        @JvmStatic
        fun throwUnknownField(index: Int): Nothing {
            throw UnknownFieldException("An unknown field for index $index")
        }

        // Interprets the value as an unsigned 64-bit number
        @JvmStatic
        fun unsignedToDouble(value: Long): Double =
            (value ushr 11).toDouble() * 2048 + (value and 0x7ffL)

        // True unless the byte is a UTF-8 continuation byte (0x80..0xBF)
        @JvmStatic
        fun isNotContinuationByte(byte: Byte): Boolean = byte > -65
    }
}
