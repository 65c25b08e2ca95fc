package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.slack.circuit.runtime.screen.Screen
import java.lang.reflect.Type
import kotlin.math.min
import kotlin.math.sign
import kotlinx.collections.immutable.ImmutableList

class GeneralUtils(val kind: Int) : Resettable {
    override fun reset(): Int {
        return when (kind) {
            // Kind 13 resets to the alternate preference value; every other kind resets to the
            // default value.
            13 -> Preferences.provider.get().alternateValue().toInt()
            else -> Preferences.provider.get().defaultValue().toInt()
        }
    }

    companion object {
        @JvmField
        var cache = ColorDocumentUtils(12)

        @Composable
        fun rememberAndRender(provider: DocumentProvider, documents: ImmutableList<Screen>) {
            val state = provider.currentState()
            rememberRetained(state) { DeferredAction(2, documents, state).invoke() }
        }

        /**
         * Returns the key only when the parent data is KeyedParentData; returns null otherwise.
         */
        fun readCachedValue(holder: ParentDataHolder): Any? {
            val data = holder.parentData()
            val keyedData = data as? KeyedParentData
            val key = keyedData?.key()
            return key
        }

        /**
         * Collects the blocks first, then runs every one even after a failure; the first error is
         * rethrown with the later ones attached as suppressed.
         */
        suspend fun runAllSuspending(list: List<*>, runner: BlockRunner) {
            val blocks = ArrayList<suspend () -> Unit>()
            runner.execute(BlockCollector(list, blocks, null))
            var firstError: Throwable? = null
            for (function in blocks) {
                try {
                    function()
                } catch (error: Throwable) {
                    // Add exceptions from the other blocks as suppressed, then rethrow the first exception, where all the exceptions from the other blocks will be suppressed
                    if (firstError == null) {
                        firstError = error
                    } else {
                        firstError.addSuppressed(exception = error)
                    }
                }
            }
            // Thrown only after all blocks have run, so no block is skipped because an earlier one
            // failed.
            firstError?.let { throw it }
        }

        // The float stored in the upper 32 bits
        fun getHighFloat(packed: Long): Float {
            return Float.fromBits(((packed shr 32).toInt()))
        }

        /**
         * Bit 0 of the packed value.
         */
        fun hasFlagFirst(packed: Long): Boolean {
            return (packed and 1L) != 0L
        }

        /**
         * Bit 1 of the packed value.
         */
        fun hasFlagSecond(packed: Long): Boolean {
            return (packed and 2L) != 0L
        }

        fun invertMatrix4x4(matrix: FloatArray, inverse: FloatArray): Boolean {
            // Short arrays return false without writing anything, so no index error is thrown.
            if (matrix.size < 16 || inverse.size < 16) return false
            val m00 = matrix[0]
            val m01 = matrix[1]
            val m02 = matrix[2]
            val m03 = matrix[3]
            val m10 = matrix[4]
            val m11 = matrix[5]
            val m12 = matrix[6]
            val m13 = matrix[7]
            val m20 = matrix[8]
            val m21 = matrix[9]
            val m22 = matrix[10]
            val m23 = matrix[11]
            val m30 = matrix[12]
            val m31 = matrix[13]
            val m32 = matrix[14]
            val m33 = matrix[15]
            // 2x2 minors of the upper two rows
            val b00 = m00 * m11 - m01 * m10
            val b01 = m00 * m12 - m02 * m10
            val b02 = m00 * m13 - m03 * m10
            val b03 = m01 * m12 - m02 * m11
            val b04 = m01 * m13 - m03 * m11
            val b05 = m02 * m13 - m03 * m12
            // 2x2 minors of the lower two rows
            val b06 = m20 * m31 - m21 * m30
            val b07 = m20 * m32 - m22 * m30
            val b08 = m20 * m33 - m23 * m30
            val b09 = m21 * m32 - m22 * m31
            val b10 = m21 * m33 - m23 * m31
            val b11 = m22 * m33 - m23 * m32
            // Determinant by Laplace expansion over the row minors: det = sum of paired upper and
            // lower minors with alternating signs.
            val det = b05 * b06 + (b03 * b08 + (b02 * b09 + (b00 * b11 - b01 * b10)) - b04 * b07)
            // A singular matrix leaves inverse untouched and returns false; callers must check the
            // result before reading inverse.
            if (det != 0f) {
                val invDet = 1f / det
                inverse[0] = (m13 * b09 + (m11 * b11 - m12 * b10)) * invDet
                inverse[1] = (m02 * b10 + -m01 * b11 - m03 * b09) * invDet
                inverse[2] = (m33 * b03 + (m31 * b05 - m32 * b04)) * invDet
                inverse[3] = (m22 * b04 + -m21 * b05 - m23 * b03) * invDet
                val negM10 = -m10
                inverse[4] = (m12 * b08 + negM10 * b11 - m13 * b07) * invDet
                inverse[5] = (m03 * b07 + (b11 * m00 - m02 * b08)) * invDet
                val negM30 = -m30
                inverse[6] = (m32 * b02 + negM30 * b05 - m33 * b01) * invDet
                inverse[7] = (m23 * b01 + (b05 * m20 - m22 * b02)) * invDet
                inverse[8] = (m13 * b06 + (m10 * b10 - m11 * b08)) * invDet
                inverse[9] = (b08 * m01 + -m00 * b10 - m03 * b06) * invDet
                inverse[10] = (m33 * b00 + (m30 * b04 - m31 * b02)) * invDet
                inverse[11] = (b02 * m21 + -m20 * b04 - m23 * b00) * invDet
                inverse[12] = (m11 * b07 + negM10 * b09 - m12 * b06) * invDet
                inverse[13] = (m02 * b06 + (m00 * b09 - m01 * b07)) * invDet
                inverse[14] = (m31 * b01 + negM30 * b03 - m32 * b00) * invDet
                inverse[15] = (m22 * b00 + (m20 * b03 - m21 * b01)) * invDet
            }
            return det != 0f
        }

        /**
         * Adds a shadow layer only when there is elevation or clipping is requested; otherwise
         * returns the same modifier unchanged.
         */
        fun Modifier.shadow(elevation: Dp, shape: Shape = RectangleShape, clip: Boolean = elevation > 0.dp, ambientColor: Color = Color.Black, spotColor: Color = Color.Black): Modifier =
                if (elevation > 0.dp || clip) {
            this.then(ShadowGraphicsLayerElement(
                elevation,
                shape,
                clip,
                ambientColor,
                spotColor,
            ))
                } else this

        // Values with the first flag sort first; then by the upper float, with the second flag breaking ties for non-negative values
        fun compareVectors(a: Long, b: Long): Int {
            val firstHasFlag = hasFlagFirst(a)
            // Both arguments are tested with the first flag; a mismatch decides the order before
            // any float is compared.
            val secondHasFlag = hasFlagFirst(b)
            if (firstHasFlag != secondHasFlag) return if (firstHasFlag) -1 else 1
            val sign = sign(getHighFloat(a) - getHighFloat(b)).toInt()
            // Negative values ignore the second flag. Example: highs 1.0 and 1.0, only a with the
            // second flag, gives -1; highs -1.0 and 2.0 gives -1 from the sign alone.
            return if (min(getHighFloat(a), getHighFloat(b)) < 0f || hasFlagSecond(a) == hasFlagSecond(b)) sign else if (hasFlagSecond(a)) -1 else 1
        }

        fun isDeepPress(event: PointerInputInstance): Boolean {
            // The classification is only available on API 29 or higher.
            // Otherwise, assume no deep press support (0).
            val classification =
                    if (Build.VERSION.SDK_INT >= 29) {
                        // Any null link in the event chain also falls back to 0, meaning no deep
                        // press.
                        event.internalEvent?.inputEvent?.motionEvent?.classification ?: 0
                    } else {
                        0
                    }

            // 2 is MotionEvent.CLASSIFICATION_DEEP_PRESS
            return classification == 2
        }

        /**
         * Integer.MAX_VALUE is returned unchanged, acting as an unbounded value. Otherwise 5 minus
         * 8 gives 0, and 5 minus 3 gives 2.
         */
        fun subtractClampedAtZero(value: Int, amount: Int): Int {
            if (value == Integer.MAX_VALUE) return value
            return if (value - amount < 0) 0 else value - amount
        }

        /**
         * Walks ContextWrapper base contexts until it finds an Activity; returns null when the
         * chain ends without one.
         */
        fun unwrapActivity(context: Context): Activity? {
            if (context is Activity) {
                return context
            }
            if (context is ContextWrapper) {
                val baseContext = context.baseContext
                if (baseContext != null) {
                    return unwrapActivity(baseContext)
                }
                return null
            }
            return null
        }

        /**
         * Rethrows only errors the process cannot recover from; any other throwable returns
         * normally, so callers may go on to handle it.
         */
        fun rethrowFatal(error: Throwable) {
            if (error is VirtualMachineError) {
                throw error
            }
            if (error is ThreadDeath) {
                throw error
            }
            if (error is LinkageError) {
                throw error
            }
        }

        /**
         * Throws SerializerNotFoundException, naming the raw class, instead of returning null when
         * no serializer is found.
         */
        fun serializerForType(registry: SerializerRegistry, type: Type): ValueSerializer<Any> {
            return TypeSerializers.find(registry, type, true)
                    ?: throw SerializerNotFoundException(
                        ClassNames.describe(ClassMapping.kotlinClassOf(TypeSerializers.rawClass(type)))
                    )
        }

        /**
         * A serializer built for the class wins; the builtin map is consulted only when none can
         * be built.
         */
        fun serializerForKClass(type: ScalarValue): ValueSerializer<*>? {
            return SerializerFactory.construct(ClassMapping.javaClassOf(type))
                    ?: BuiltinSerializers.map.get(type)
        }

        @JvmField
        val EMPTY_LONGS = LongArray(0)
    }
}
