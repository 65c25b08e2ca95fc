package unnamed

interface ScreenRouter : ItemFilter {
  fun rootFlow(): DocumentList<ComposeModifierState>

  fun switchRoot(newRoot: ComposeModifierState): DocumentList<ComposeModifierState>

  fun screenFor(popResult: PopResult): ComposeModifierState?

  object EmptyRouter : ScreenRouter {

    // EmptyRouter accepts every screen, yet has no root stack and maps no pop result to a screen.
    override fun accepts(screen: ComposeModifierState): Boolean {
      return true
    }

    override fun switchRoot(newRoot: ComposeModifierState): DocumentList<ComposeModifierState> {
      return PersistentArrayList.EMPTY
    }

    override fun screenFor(popResult: PopResult): ComposeModifierState? {
      return null
    }

    override fun rootFlow(): DocumentList<ComposeModifierState> {
      return PersistentArrayList.EMPTY
    }
  }
}
