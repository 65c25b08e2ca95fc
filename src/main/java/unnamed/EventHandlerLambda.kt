package unnamed

import android.os.Parcelable

class EventHandlerLambda(val state: Parcelable, val tag: Int) : (EventScope, Any?) -> Unit {
    override fun invoke(scope: EventScope, value: Any?) {
        when (tag) {
            0 -> {
                val index = value as Int
                val current = state as ItemSelectionState
                // Reselecting the same index leaves the state untouched, which avoids a redundant
                // state emission.
                if (current.selected != index) scope.state = ItemSelectionState.copyWithDefaults(current, index, false, 29)
            }
            else -> {
                // Replaces only the image contours. The bitmask keeps every other field of the
                // image and the state.
                val contours = value as List<*>
                val current = state as ContoursState
                scope.state = ContoursState.copyWithDefaults(
                    current,
                    CapturedImage.copyWithDefaults(current.image, null, null, contours, 7),
                    null,
                    124
                )
            }
        }
    }
}
