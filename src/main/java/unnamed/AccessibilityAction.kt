package unnamed

/**
 * Both label and action may be null. Equality compares both.
 */
data class AccessibilityAction<T : ResultMarker<out Boolean>>(val label: String?, val action: T?) {
}
