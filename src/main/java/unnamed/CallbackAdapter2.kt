package unnamed

import io.gallero.sdk.barcode.ui.BarcodeScannerView
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumMap

/**
 * Adapter whose role depends on [kind]: continuation callbacks, drawing transforms on a
 * [ClipDecorator], an enum map factory for a reflected type, or a consent map (kind 4).
 */
class CallbackAdapter2(
    val target: Any,
    val kind: Int
) : CaptureCallback, ResultListener, ErrorListener {
    /**
     * Kind 5 wraps an iterable; every other kind starts with an empty consent map keyed by
     * ConsentType.
     */
    constructor(kind: Int) : this(
        target = if (kind == 5) {
            MutableIterableToIterable<Any?>()
        } else {
            EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
        },
        kind = kind
    )

    /**
     * Copies the given map so later puts do not touch the caller's map.
     */
    constructor(other: EnumMap<ConsentType, ConsentSource>) : this(
        target = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java).also { it.putAll(other) },
        kind = 4
    )

    override fun onError(e: Any?) {
        val error = e as ErrorReason
        val continuation = target as PendingContinuation<Any?>
        // Resumes only while the continuation is still active, so a late error or result after
        // cancellation is dropped.
        if (continuation.isActive()) {
            continuation.resumeWith(Result.failure<Any?>(error))
        }
    }

    override fun onResult(result: Any?) {
        val value = result as OperationResult
        val continuation = target as PendingContinuation<Any?>
        if (continuation.isActive()) {
            continuation.resumeWith(Result.success<Any?>(value))
        }
    }

    override fun onStop() {
        val modal = target as BarcodeScannerView
        modal.d.d.c()
    }

    fun setPaint(path: DrawPath) {
        val decorator = target as ClipDecorator
        decorator.canvas().clipPath(path)
    }

    fun addRoundRect(matrix: Float, right: Float, rx: Float, ry: Float, index: Int) {
        val decorator = target as ClipDecorator
        decorator.canvas().clipRect(matrix, right, rx, ry, index)
    }

    fun setSize(m11: Float, m12: Float, m21: Float, m22: Float) {
        target as ClipDecorator
        val clipper = target.canvas()

        // The size packs width in the high 32 bits and height in the low 32 bits as float bits;
        // the insets on each axis are subtracted, e.g. width 100 with m11 10 and m21 20 gives 70.
        val width = Float.fromBits((target.size() shr 32).toInt()) - (m21 + m11)
        val height = Float.fromBits((target.size() and 0xFFFFFFFF).toInt()) - (m22 + m12)

        val newSize = (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xFFFFFFFF)
        // The >= test is negated so that NaN also fails, not only negative values.
        if (!(Float.fromBits((newSize shr 32).toInt()) >= 0f) ||
            !(Float.fromBits((newSize and 0xFFFFFFFF).toInt()) >= 0f)
        ) {
            Errors.fail("Width and height must be greater than or equal to zero")
        }

        // Shrinks the size first, then moves the origin by the left and top insets.
        target.updateSize(newSize)
        clipper.translate(m11, m12)
    }

    override fun createMap(): Any {
        target as Type

        // Only a parameterized type has a key argument for the map to use; a raw type is rejected.
        if (target !is ParameterizedType) {
            throw ScanException("Invalid EnumMap type: $target")
        }

        val type = target.actualTypeArguments[0]
        if (type !is Class<*>) {
            throw ScanException("Invalid EnumMap type: $target")
        }

        return EnumMap<ConsentType, Any?>(type as Class<ConsentType>)
    }

    fun rotateAround(packedOffset: Long, angle: Float) {
        val clipper = (target as ClipDecorator).canvas()
        // Translate, rotate, translate back: this rotates about the packed point (x high bits, y
        // low bits) instead of the origin.
        clipper.translate(Float.fromBits((packedOffset shr 32).toInt()), Float.fromBits((packedOffset and 0xFFFFFFFF).toInt()))
        clipper.rotate(angle)
        clipper.translate(-Float.fromBits((packedOffset shr 32).toInt()), -Float.fromBits((packedOffset and 0xFFFFFFFF).toInt()))
    }

    fun scaleAround(scaleX: Float, scaleY: Float, packedOffset: Long) {
        val clipper = (target as ClipDecorator).canvas()
        // Same pivot pattern as rotateAround, applied to scaling.
        clipper.translate(Float.fromBits((packedOffset shr 32).toInt()), Float.fromBits((packedOffset and 0xFFFFFFFF).toInt()))
        clipper.scale(scaleX, scaleY)
        clipper.translate(-Float.fromBits((packedOffset shr 32).toInt()), -Float.fromBits((packedOffset and 0xFFFFFFFF).toInt()))
    }

    fun moveTo(m11: Float, m21: Float) {
        (target as ClipDecorator).canvas().translate(m11, m21)
    }

    fun putStatus(type: ConsentType, value: Int) {
        var status: ConsentSource

        // Maps a numeric priority to a source; 0 also maps to API, and unlisted values become
        // UNSET.
        when (value) {
            -30 -> status = ConsentSource.TCF
            -20 -> status = ConsentSource.API
            -10 -> status = ConsentSource.MANIFEST
            0 -> status = ConsentSource.API
            30 -> status = ConsentSource.INITIALIZATION
            else -> status = ConsentSource.UNSET
        }

        (target as EnumMap<ConsentType, ConsentSource?>).put(type, status)
    }

    fun putEntry(type: ConsentType, source: ConsentSource?) {
        (target as EnumMap<ConsentType, ConsentSource?>).put(type, source)
    }

    override fun toString(): String = when (kind) {
        4 -> {
            // Output is "1" followed by one code per ConsentType in declaration order, using
            // UNSET's code for absent entries.
            val result = StringBuilder("1")
            for (status in ConsentType.values()) {
                result.append((target as EnumMap<ConsentType, ConsentSource?>)[status]?.code ?: ConsentSource.UNSET.code)
            }
            result.toString()
        }
        else -> super.toString()
    }
}
