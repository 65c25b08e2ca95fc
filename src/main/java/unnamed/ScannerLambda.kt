package unnamed

import androidx.compose.animation.AnimatedContentTransitionScopeImpl
import com.dalnezo.app.android.scanner.ScannerActivity

/**
 * One function object whose behaviour depends on kind. first and second hold the captured values,
 * cast per kind.
 */
class ScannerLambda(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val width = (value as Number).toInt()
                val widthLong = width.toLong()
                val scope = second as AnimatedContentTransitionScopeImpl<*>
                // Square size of the given width, packed as width and height
                val offset = scope.calculateOffset(
                    (widthLong and 0xffffffffL) or (widthLong shl 32),
                    scope.currentSize
                )
                (first as (Int) -> Int).invoke(-(offset shr 32).toInt() - width)
            }
            1 -> {
                val binding = value as ScannerBinding
                ScannerBindingHandler(binding, first as ScannerActivity, second as ValueHolder)
            }
            else -> {
                // Records the start of the first match and the end of the latest one
                val result = value as MatchResult
                val start = first as IntHolder
                // -1 marks that no match has been recorded yet.
                if (start.value == -1) {
                    start.value = result.range.first
                }
                (second as IntHolder).value = result.range.last + 1
                ""
            }
        }
    }
}
