package unnamed

/**
 * Only collapsedContent has a default. Content must always be passed, even while not expanded.
 */
internal data class ActionMode(
    /**
     * True if this component is "expanded".
     */
    val expanded: Boolean,
    /**
     * Optional key of the content.
     */
    val contentKey: String?,
    /**
     * Content to display when this component is "collapsed".
     */
    val collapsedContent: Brush = ActionModeDefaults.collapsedContent,
    /**
     * Content to display when this component is "expanded".
     */
    val content: Brush,
)
