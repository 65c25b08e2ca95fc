package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect
import android.net.Uri
import android.text.TextPaint
import android.view.KeyEvent

import com.dalnezo.app.android.document.entities.local.DocumentId
import com.dalnezo.app.android.document.models.DocumentLocation

import io.gallero.sdk.barcode.ui.BarcodePolygonsView

import java.lang.reflect.InvocationTargetException
import java.nio.ByteBuffer
import java.security.GeneralSecurityException

/**
 * Each instance dispatches on type, so one class serves several interfaces; SHARED is built with
 * type 3.
 */
class ScalarUtils(@JvmField val type: Int) :
    WindowBoundsCalculator, BarcodePolygonsView.f, ValueSupplier, ValueFactory {

    /**
     * Types 17, 18 and 19 have their own flag reads; every other type, 3 included, reads the
     * service flag as a long and narrows it to Int.
     */
    override fun a(): Any = when (type) {
        17 -> {
            // The bare FlagRegistry.ALL read is kept for its side effect of loading that object
            // before the supplier is used.
            FlagRegistry.ALL
            ExperimentFlags.SUPPLIER.get().enabledValue()
        }
        18 -> {
            FlagRegistry.ALL
            (FlagHolder.INSTANCE.delegate.target as FlagReader).read()
        }
        19 -> {
            FlagRegistry.ALL
            ServiceFlags.SUPPLIER.get().flagValue()
        }
        else -> {
            FlagRegistry.ALL
            ServiceFlags.SUPPLIER.get().longValue().toInt()
        }
    }

    // Reads the hidden window configuration bounds, falling back to the legacy calculation.
    @SuppressLint("BanUncheckedReflection", "BlockedPrivateApi")
    override fun computeBounds(activity: Activity): Rect {
        val configuration = activity.resources.configuration
        return try {
            // Reflection on a hidden field; if the field or getter is missing or blocked, the
            // catch below falls back to the legacy calculation.
            val field = Configuration::class.java.getDeclaredField("windowConfiguration")
            field.isAccessible = true
            val windowConfiguration = field.get(configuration)
            val bounds = windowConfiguration.javaClass.getDeclaredMethod("getBounds")
                .invoke(windowConfiguration) as Rect
            // Returns a copy so callers cannot mutate the Rect held by the window configuration.
            Rect(bounds)
        } catch (e: Exception) {
            // Only reflection failures fall back; any other exception still propagates.
            when (e) {
                is NoSuchFieldException, is NoSuchMethodException, is IllegalAccessException,
                is InvocationTargetException -> LegacyBoundsCalculator.DEFAULT.computeBounds(activity)
                else -> throw e
            }
        }
    }

    override fun f(): Any = ArrayList<Any?>()

    companion object {
        @JvmField
        val SHARED = ScalarUtils(3)

        @JvmField
        val INT_PAIR = IntArray(2)

        @JvmField
        val NONE = Symbol("NONE")

        @JvmField
        val PENDING = Symbol("PENDING")

        @JvmStatic
        fun unitScale(): ScaleFactor = ScaleFactor(1.0f, 1.0f)

        @JvmStatic
        fun mutableValueOf(value: Any?): ValueHolder<Any> = ValueHolder(value ?: NullSymbols.NULL)

        // Expects paths ending in .../<location>/<id>/<name>.
        @JvmStatic
        fun documentIdFromUri(uri: Uri): DocumentId? {
            val pathSegments = uri.pathSegments
            // Three segments from the end is the location; fewer than three segments yields null
            // rather than throwing.
            val locationName = pathSegments.getOrNull(uri.pathSegments.size - 3) ?: return null
            // An unknown location name makes valueOf throw, which is turned into null.
            val location = runCatching { DocumentLocation.valueOf(locationName) }.getOrNull() ?: return null
            val idSegments = uri.pathSegments
            // The id is the second-last segment, so for .../LOCAL/42/file.pdf the id is 42; a
            // non-numeric id returns null.
            val id = idSegments.getOrNull(idSegments.size - 2)?.toLongOrNull() ?: return null
            return DocumentId(id, location)
        }

        @JvmStatic
        suspend fun animateScrollBy(state: Scrollable, value: Float, animationSpec: MotionSpec): Float {
            val consumed = FloatBox()
            state.scroll(MutationPriority.Default, AnimateScrollBlock(value, animationSpec, consumed, null))
            return consumed.value
        }

        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun concat(vararg chunks: ByteArray): ByteArray {
            var total = 0
            for (chunk in chunks) {
                // Written as a subtraction so the check itself cannot overflow Int before the
                // limit is tested.
                if (total > Int.MAX_VALUE - chunk.size) {
                    throw GeneralSecurityException("exceeded size limit")
                }
                total += chunk.size
            }
            // With no chunks the total is 0 and an empty array is returned.
            val result = ByteArray(total)
            var offset = 0
            for (chunk in chunks) {
                System.arraycopy(chunk, 0, result, offset, chunk.size)
                offset += chunk.size
            }
            return result
        }

        @JvmStatic
        fun SourceConfig.toSources(context: Context): List<Source> =
            listOf(
                LocalSource(context, localOptions),
                CacheSource(context, cacheOptions),
                RemoteSource(remoteOptions.value)
            )

        @JvmStatic
        fun unsupportedTypeMessage(value: Any): String =
            "$value cannot be saved using the current SaveableStateRegistry. The default implementation only supports types which can be stored inside the Bundle. Please consider implementing a custom Saver for this class and pass it to rememberSaveable()."

        @JvmStatic
        fun keyOf(event: KeyEvent): Long = Keys.fromKeyCode(event.keyCode)

        // Key down maps to 2, key up to 1, anything else to 0.
        @JvmStatic
        fun typeOf(event: KeyEvent): Int = when (event.action) {
            KeyEvent.ACTION_DOWN -> 2
            KeyEvent.ACTION_UP -> 1
            else -> 0
        }

        @JvmStatic
        fun rememberSaveable(
            inputs: Array<Any?>,
            saver: StateSaver?,
            init: () -> Any,
            composer: UiComposer,
            changed: Int,
            defaults: Int
        ): Any {
            // Bit 2 of defaults means the saver argument was omitted, so the automatic saver is
            // used instead.
            val selectedSaver = if ((defaults and 2) != 0) DefaultSavers.AUTO else saver
            // The key is the compound key hash in base 36, for example 1295 becomes "zz", so the
            // same call site restores the same entry.
            val key = composer.compoundKeyHash().toString(36)
            val activeSaver = selectedSaver as StateSaver
            val registry = composer.consume(SaveableRegistryLocal.LOCAL) as StateRegistry?
            var remembered = composer.rememberedValue()
            // On first composition the value is restored from the registry when an entry exists,
            // otherwise init() builds it.
            if (remembered === UiComposer.EMPTY) {
                val restored = registry?.consumeRestored(key)?.let { activeSaver.restore(it) }
                val created = SavedValueHolder(activeSaver, registry, key, restored ?: init(), inputs)
                composer.updateRememberedValue(created)
                remembered = created
            }
            val holder = remembered as SavedValueHolder
            // If inputs differ from the ones remembered, the stored value is dropped and init()
            // runs again.
            val value = (if (inputs.contentEquals(holder.inputs)) holder.value else null) ?: init()
            val anyChanged = composer.changed(holder) or
                ((((changed and 0x70) xor 0x30) > 32 && composer.changed(activeSaver)) || (changed and 0x30) == 32) or
                composer.changed(registry) or
                composer.changedText(key) or
                composer.changed(value) or
                composer.changed(inputs)
            var update = composer.rememberedValue()
            val result: Any
            // Nothing changed and an update block already exists, so the previous block is reused.
            if (!anyChanged && update !== UiComposer.EMPTY) {
                result = value
            } else {
                result = value
                val block = SaveableUpdate(holder, activeSaver, registry, key, result, inputs)
                composer.updateRememberedValue(block)
                update = block
            }
            EffectMarkers.CURRENT
            // The update block runs as a side effect after composition, not during it.
            composer.recordSideEffect(update as Function0<*>)
            return result
        }

        @JvmStatic
        suspend fun scrollBy(state: Scrollable, value: Float): Float {
            val consumed = FloatBox()
            state.scroll(MutationPriority.Default, ScrollByBlock(consumed, value, null))
            return consumed.value
        }

        @JvmStatic
        fun applyAlpha(paint: TextPaint, alpha: Float) {
            if (!alpha.isNaN()) {
                // Alpha is clamped to 0..1 and scaled, so 0.5 becomes 128; NaN leaves the paint
                // unchanged.
                paint.alpha = Math.round(alpha.coerceIn(0.0f, 1.0f) * 255)
            }
        }

        // Loads a 4x4 matrix held in values into the 3x3 platform matrix, then restores values.
        @JvmStatic
        fun setFrom4x4(matrix: Matrix, values: FloatArray) {
            val m00 = values[0]
            val m01 = values[1]
            val m02 = values[2]
            val m03 = values[3]
            val m10 = values[4]
            val m11 = values[5]
            val m12 = values[6]
            val m13 = values[7]
            val m20 = values[8]
            val m30 = values[12]
            val m31 = values[13]
            val m33 = values[15]
            // Column-major 4x4 entries map onto the row-major 3x3 by dropping the z row and
            // column: x, y and w are kept.
            values[0] = m00
            values[1] = m10
            values[2] = m30
            values[3] = m01
            values[4] = m11
            values[5] = m31
            values[6] = m03
            values[7] = m13
            values[8] = m33
            // values must hold at least 16 entries; only the first nine are passed to the platform
            // matrix.
            matrix.setValues(values)
            // Restores the first nine entries so the caller's 4x4 array is left as it was given.
            values[0] = m00
            values[1] = m01
            values[2] = m02
            values[3] = m03
            values[4] = m10
            values[5] = m11
            values[6] = m12
            values[7] = m13
            values[8] = m20
        }

        // Expands the 3x3 platform matrix into a 4x4 matrix stored in values.
        @JvmStatic
        fun getAs4x4(matrix: Matrix, values: FloatArray) {
            // values must hold 16 entries; the 3x3 fills the first nine, then they are rearranged
            // column-major.
            matrix.getValues(values)
            val v00 = values[0]
            val v01 = values[1]
            val v02 = values[2]
            val v10 = values[3]
            val v11 = values[4]
            val v12 = values[5]
            val v20 = values[6]
            val v21 = values[7]
            val v22 = values[8]
            values[0] = v00
            values[1] = v10
            values[2] = 0.0f
            values[3] = v20
            values[4] = v01
            values[5] = v11
            values[6] = 0.0f
            values[7] = v21
            values[8] = 0.0f
            values[9] = 0.0f
            // The z axis becomes identity, so the 4x4 leaves z untouched.
            values[10] = 1.0f
            values[11] = 0.0f
            values[12] = v02
            values[13] = v12
            values[14] = 0.0f
            values[15] = v22
        }

        // Parses "x=y|x=y|..." into points; unparsable coordinates become 0.
        @JvmStatic
        fun parsePoints(string: String): List<PointF> {
            // Blank input yields an empty list instead of one bogus point.
            val text = string.takeUnless { it.isBlank() } ?: return emptyList()
            return text.split("|").map { entry ->
                val parts = entry.split("=")
                // An entry without "=" makes parts[1] throw; only non-numeric numbers fall back to
                // 0.
                val x = parts[0]
                val y = parts[1]
                PointF(NumberParsing.parseFloatOrNull(x) ?: 0.0f, NumberParsing.parseFloatOrNull(y) ?: 0.0f)
            }
        }

        @JvmStatic
        fun motionSpecFor(token: MotionToken, composer: UiComposer): MotionSpec {
            val specs = composer.consume(MotionSchemeLocal.LOCAL) as MotionSpecs
            // Relies on declaration order of MotionToken; reordering the enum changes which spec
            // is chosen.
            return when (token.ordinal) {
                0 -> specs.defaultSpatial()
                1 -> specs.fastSpatial()
                2 -> specs.slowSpatial()
                3 -> specs.defaultEffects()
                4 -> specs.fastEffects()
                5 -> specs.slowEffects()
                else -> throw UnmatchedBranchException(0)
            }
        }

        @JvmStatic
        fun xorBuffers(output: ByteBuffer, x: ByteBuffer, y: ByteBuffer, length: Int) {
            // All three buffers are checked before writing, so a failed check leaves their
            // positions unmoved.
            if (length < 0 || x.remaining() < length || y.remaining() < length || output.remaining() < length) {
                throw IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.")
            }
            for (index in 0 until length) {
                // Advances the positions of x, y and output by length each.
                output.put((x.get().toInt() xor y.get().toInt()).toByte())
            }
        }

        @JvmStatic
        fun xorRange(xOffset: Int, yOffset: Int, length: Int, x: ByteArray, y: ByteArray): ByteArray {
            // Written as subtraction so offset plus length cannot overflow; negative offsets are
            // not rejected here.
            if (length < 0 || x.size - length < xOffset || y.size - length < yOffset) {
                throw IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.")
            }
            val result = ByteArray(length)
            for (index in 0 until length) {
                result[index] = (x[index + xOffset].toInt() xor y[index + yOffset].toInt()).toByte()
            }
            return result
        }

        @JvmStatic
        fun xorArrays(x: ByteArray, y: ByteArray): ByteArray {
            // Unequal lengths are rejected rather than truncated to the shorter array.
            if (x.size != y.size) {
                throw IllegalArgumentException("The lengths of x and y should match.")
            }
            return xorRange(0, 0, x.size, x, y)
        }
    }
}
