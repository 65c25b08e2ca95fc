package unnamed

class MouseWheelUserScrollCoroutine constructor(
    val scrollLogic: UserScrollable,
    val scrollableState: WheelScrollBlock
) {

    /**
     * The scroll runs with UserInput priority against the given scrollable state.
     */
    suspend fun JobScope.userScroll() {
        scrollLogic.scroll(InputPriority.UserInput, scrollableState)
    }
}
