package unnamed

// Coroutine body that emits [hover] to [interaction].
fun HoverEnterCoroutine(interaction: FocusRequester, hover: HoverInteraction): suspend CoroutineScope.() -> Unit = {
    interaction.emit(hover)
}
