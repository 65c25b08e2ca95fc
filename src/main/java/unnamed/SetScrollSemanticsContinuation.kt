package unnamed

import androidx.compose.foundation.gestures.k
import androidx.compose.foundation.gestures.i

/**
 * y is masked so its sign extension cannot overwrite the bits of x.
 */
suspend fun k.setScrollSemanticsContinuation(
    x: Float,
    y: Float,
) {
    // x and y are packed into one long: x in the high 32 bits, y in the low 32 bits.
    i.a(D, (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL))
}
