package unnamed

import com.slack.circuit.runtime.screen.Screen
import kotlinx.collections.immutable.ImmutableList

interface ScreenRouter : ItemFilter {
  fun rootFlow(): ImmutableList<Screen>

  fun switchRoot(newRoot: Screen): ImmutableList<Screen>

  fun screenFor(popResult: PopResult): Screen?

  object EmptyRouter : ScreenRouter {

    // EmptyRouter accepts every screen, yet has no root stack and maps no pop result to a screen.
    override fun accepts(screen: Screen): Boolean {
      return true
    }

    override fun switchRoot(newRoot: Screen): ImmutableList<Screen> {
      return PersistentArrayList.EMPTY
    }

    override fun screenFor(popResult: PopResult): Screen? {
      return null
    }

    override fun rootFlow(): ImmutableList<Screen> {
      return PersistentArrayList.EMPTY
    }
  }
}
