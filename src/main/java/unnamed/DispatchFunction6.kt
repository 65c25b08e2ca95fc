package unnamed

import android.os.CancellationSignal
import kotlin.jvm.internal.Lambda

// The behaviour of invoke is selected by tag.
class DispatchFunction6 : Lambda, Function1<Any?, Any?> {
    val tag: Int
    val target: Any

    constructor(target: Any, tag: Int) : super(1) {
        this.tag = tag
        this.target = target
    }

    constructor(target: (Any?) -> Any?) : super(1) {
        // A target built here always takes the else branch, as does any tag outside 0 to 3.
        this.tag = 4
        this.target = target
    }

    /**
     * Each tag expects its own argument and target types; a mismatch throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        return when (tag) {
            0 -> {
                // Throws if there are no parent coordinates.
                val winPos = (p1 as LayoutCoordinates).parentCoordinates()!!
                val aspectRatio = target as CoordinatesTracker
                aspectRatio.update(winPos)
                Unit
            }
            1 -> {
                val error = p1 as Throwable?
                if (error != null) {
                    val task = target as CancellationSignal
                    task.cancel()
                }
                Unit
            }
            2 -> {
                val scope = p1 as DrawScope
                val canvas = scope.drawContext().canvas()
                val viewSize = (target as DrawCallbackHolder).onDraw
                viewSize?.invoke(canvas, scope.drawContext().size)
                Unit
            }
            3 -> {
                val scope: PointerInputChange = p1 as PointerInputChange
                val duration = CodecUtils.getEffectiveDuration(scope, false)
                val dragHandler = target as GestureListener
                dragHandler.onDrag(duration)
                scope.consume()
                Unit
            }
            else -> {
                val block = target as (Any?) -> Any?
                val microSeconds = (p1 as Number).toLong()
                return block.invoke(microSeconds)
            }
        }
    }
}
