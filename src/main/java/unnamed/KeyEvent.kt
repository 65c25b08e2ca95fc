package unnamed

/** Wraps [android.view.KeyEvent]. */
public class KeyEvent public constructor(public val nativeKeyEvent: android.view.KeyEvent) {

    /**
     * Equality and hash both delegate to the wrapped native event, so two wrappers of one event
     * are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is KeyEvent) return false
        return nativeKeyEvent == other.nativeKeyEvent
    }

    override fun hashCode(): Int {
        return nativeKeyEvent.hashCode()
    }

    override fun toString(): String {
        return "KeyEvent(nativeKeyEvent=$nativeKeyEvent)"
    }
}
