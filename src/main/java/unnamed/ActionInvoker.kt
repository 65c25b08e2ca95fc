package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class ActionInvoker(
    arity: Int,
    val kind: Int,
    val payload: Any?,
) : (Any?, Any?) -> Any? {

    /**
     * Kind 1 with the search state as payload: a two-argument filter update.
     */
    constructor(state: SearchScreenState) : this(2, 1, state)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            // Kind 0 renders a Modifier payload; the Int argument is cast but ignored in favor of
            // fixed flags.
            0 -> {
                val composer = p1 as Composer
                p2 as Int
                ModifierContent(payload as Modifier, composer, ComposeFlags.updateChanged(7))
                return Unit
            }
            1 -> {
                val updater = p1 as StateAction.Updater
                val filter = p2 as SearchFilter
                val state = payload as SearchState
                // Changing the filter also clears the current selection.
                updater.state = state.copy(query = state.query.copy(filter = filter), selection = null)
                return Unit
            }
            else -> {
                val composer = p1 as Composer
                p2 as Int
                @Suppress("UNCHECKED_CAST")
                GoToSignInButton(payload as () -> Unit, composer, ComposeFlags.updateChanged(1))
                return Unit
            }
        }
    }
}
