package unnamed

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

class FocusMoveHandler(private val focusManager: FocusManager) : Function2<Int, Int, Unit> {

    override fun invoke(currentIndex: Int, targetIndex: Int) {
        // Only targets 0..5 are accepted, and focus moves a single step toward the target,
        // whatever the distance.
        if (currentIndex != targetIndex && targetIndex in 0..5) {
            val direction = if (targetIndex > currentIndex) FocusDirection.Next else FocusDirection.Previous
            focusManager.moveFocus(direction)
        }
    }
}
