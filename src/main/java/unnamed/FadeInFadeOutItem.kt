package unnamed

/**
 * The key may be null; each key is paired with its own transition.
 */
data class FadeInFadeOutAnimationItem<T>(
    val key: Dialog2?,
    val transition: xL
)
