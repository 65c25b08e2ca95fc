package unnamed

/**
 * The tools without a screen of their own that the tool flow may start with no input: each opens its own
 * activity (through its launcher), which lets the user pick the document or take the pictures.
 */
class HandledToolsInitializer(private val expectedSize: Int) : () -> Set<ToolCatalog.Tool> {
    override fun invoke(): Set<ToolCatalog.Tool> =
        LinkedHashSet<ToolCatalog.Tool>(expectedSize).apply { addAll(ExternalToolsInitializer(expectedSize)()) }
}
