package unnamed

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class DispatchingLambda3(
    val kind: Int,
    val target: Any?,
    val source: Any?
) : Lambda(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0 uses p1 as an index into the source list. An index out of range throws.
                val index = (p1 as Number).toInt()
                val selected = (source as List<Any?>)[index]
                return (target as Function1<Any?, Any?>)(selected)
            }

            1 -> {
                // Kind 1 ignores p1 and copies the configured accent color.
                val time = (source as UiConfiguration).values["errorDialogAccentColor"] as Int
                (target as ErrorDialogSettings).accentColor = time
                return Unit
            }

            else -> {
                val size = (p1 as DpSizeValue).packedValue
                val width = DpSizeValue.getWidth(size)
                val height = DpSizeValue.getHeight(size)
                val density = target as PixelDensity
                val overrideWidth = density.roundToPx(width)
                val overrideHeight = density.roundToPx(height)
                // Width goes in the high 32 bits and height in the low 32. The mask stops a
                // negative height from overwriting the width. For example, 3×5 becomes
                // 0x0000000300000005.
                val packed = (overrideWidth.toLong() shl 32) or (overrideHeight.toLong() and 0xffffffffL)
                (source as MutableState<Any?>).value = PackedLongId(packed)
                return Unit
            }
        }
    }
}
