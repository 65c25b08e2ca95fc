package unnamed

data class PageState(
    val tool: ToolCatalog.Tool,
    val isPremium: Boolean
) {
    /**
     * Log output names this type MaybePremiumTool, not PageState.
     */
    override fun toString() = "MaybePremiumTool(tool=$tool, isPremium=$isPremium)"
}
