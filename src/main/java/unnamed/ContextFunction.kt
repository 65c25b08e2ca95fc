package unnamed

import android.content.Context

class ContextFunction(
    val context: Context,
    val mode: Int,
) : (Any?) -> Any {

    override fun invoke(input: Any?): Any {
        val action = input as ToolAction
        return when (mode) {
            // Both modes currently build the same item.
            0 -> ToolItemFactory.create(context, action)
            else -> ToolItemFactory.create(context, action)
        }
    }
}
