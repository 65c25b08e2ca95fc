/*
 * Narrows the external tool set to DefaultToolAction entries and keeps their order in a
 * LinkedHashSet pre-sized to expectedSize.
 */
package unnamed

/**
 * The external tools that the tool flow may start with no input: those that start without input files (the
 * scanner's), whose activity takes the pictures. The editor's tools need a document, picked in the flow first.
 */
class HandledToolsInitializer(private val expectedSize: Int) : () -> Set<ToolCatalog.Tool> {
    override fun invoke(): Set<ToolCatalog.Tool> = ExternalToolsInitializer(expectedSize)()
        .filterTo(LinkedHashSet(expectedSize)) { it is ToolCatalog.Tool.DefaultToolAction }
}
