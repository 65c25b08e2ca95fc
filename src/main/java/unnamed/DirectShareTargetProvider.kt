package unnamed

/**
 * The tools offered as direct share targets (the launcher shortcuts of [AppShortcuts]).
 */
interface DirectShareTargetProvider {
    /** Tells the system that the tool's share target was used, so it ranks it higher. */
    fun reportDirectShareTargetUsage(tool: ToolCatalog.Tool)
}
