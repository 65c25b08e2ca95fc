package unnamed

class ElevationAnimationCoroutine(
  private val state: FocusRequester,
  private val elevation: AnimatedValue
) {
  suspend fun collectElevations(scope: CoroutineScope) {
    val interactionList = mutableListOf<Interaction>()

    state.documents().collect(ElevationCollector(interactionList, scope, elevation))
  }

  class ElevationCollector<T>(
    private val list: MutableList<Interaction>,
    private val scope: CoroutineScope,
    private val elevation: AnimatedValue
  ) : FlowCollector<T> {

    override suspend fun emit(value: T) {
      // Every emitted value must be an Interaction, or this cast throws.
      val interaction = value as Interaction

      // End events remove the start event they carry, not themselves.
      when (value) {
        is HoverEnter -> list.add(interaction)
        is HoverExit -> list.remove(value.enter)
        is EmptyInterceptor -> list.add(interaction)
        is PressRelease -> list.remove(value.press)
        is FocusEvents.FocusNode -> list.add(interaction)
        is FocusEvents.FocusLostEvent -> list.remove(value.focus)
        is FocusEvents.FocusChangeEvent -> list.remove(value.focus)
      }

      // The newest interaction still open sets the elevation; null once none remain.
      val currentInteraction = list.lastOrNull()
      scope.launch { elevation.animateElevation(currentInteraction) }
    }
  }
}
