package unnamed

import androidx.compose.ui.Modifier

/**
 * One Function2 serving two callbacks, chosen by kind: 0 for the Modifier constructor, 1 for the
 * StateHolder one.
 */
class Function2Adapter2 private constructor(
    val kind: Int,
    val target: Any
) : Function2<Any?, Any?, Any> {

    /**
     * The Int argument is not stored.
     */
    constructor(b1: Modifier, i: Int) : this(0, b1)
    constructor(b1: StateHolder) : this(1, b1)

    override fun invoke(p1: Any?, p2: Any?): Any {
        when (this.kind) {
            0 -> {
                val m = p1 as Composer
                p2 as Int
                val y = ComposeUtils.interleaveBits(7)
                // Renders with a fixed value from interleaveBits(7) and ignores the incoming Int.
                ToolContentHelper.render(target as Modifier, m, y)
                return Unit
            }
            else -> {
                val b1 = p1 as ActionContext
                val b2 = p2 as EventParams
                val b3 = target as ErrorPreviewState
                // Copies the preview images, selected index and document name into a new output
                // state with the last flag false.
                b1.state = ToolsOutputState(b3.images, b3.selectedIndex, b3.documentName, false)
                return Unit
            }
        }
    }
}
