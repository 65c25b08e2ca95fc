package unnamed

data class PageState(
    val tool: Tool2.ToolAction,
    val isPremium: Boolean
) {
    /**
     * Log output names this type MaybePremiumTool, not PageState.
     */
    override fun toString() = "MaybePremiumTool(tool=$tool, isPremium=$isPremium)"
}
