package unnamed

import android.view.ViewGroup
import android.view.ViewParent

class PressDelayCoroutine(
    val node: ClickableNode,
    val pressOffset: Long,
    val collector: FocusRequester
): suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        val unhandledEvent = ViewModelScope()
        // The traversal sets unhandledEvent.value when an ancestor node asks for the press to be
        // delayed.
        node.traverseAncestors(TraverseKeys.container, TraversalLambda(unhandledEvent, 1))
        var delayPress = unhandledEvent.value
        // The view hierarchy is only walked when no ancestor node asked for a delay.
        if (!delayPress) {
            // Look for a parent view group that delays the pressed state of its children.
            var viewParent: ViewParent? = requireView(node).parent
            while (viewParent is ViewGroup) {
                // One delaying parent anywhere up the chain is enough.
                if (viewParent.shouldDelayChildPressedState()) {
                    delayPress = true
                    break
                }
                viewParent = viewParent.parent
            }
        }
        if (delayPress) {
            // Delaying the pressed state lets a scrolling parent take the gesture first.
            delay(PressTimeouts.tapDelay)
        }
        val hoverInteraction = PressEvent.Pressed(pressOffset)
        collector.emit(hoverInteraction)
        // Stored so the release or cancel event can refer to this same Pressed instance.
        node.pressInteraction = hoverInteraction
    }
}
