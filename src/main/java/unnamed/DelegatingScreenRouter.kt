package unnamed

import com.slack.circuit.runtime.Navigator
import kotlinx.collections.immutable.ImmutableList

class DelegatingScreenRouter(
    val delegate: Navigator,
    val starter: ScreenHandler,
) : Navigator by delegate {

    /**
     * Activity screens start through the starter; every other screen goes to the delegate.
     */
    override fun goTo(screen: Screen) {
        when (screen) {
            is ActivityScreen -> starter.navigate(screen)
            else -> delegate.goTo(screen)
        }
    }

    /**
     * Lookups and the root always come from the delegate, so activity screens never appear in its
     * list.
     */
    override fun peek(): Screen? = delegate.peek()

    override fun resetRoot(newRoot: Screen, saveState: Boolean, restoreState: Boolean): ImmutableList<Screen> =
        delegate.resetRoot(newRoot, saveState, restoreState)

    override fun peekBackStack(): ImmutableList<Screen> = delegate.peekBackStack()
}
