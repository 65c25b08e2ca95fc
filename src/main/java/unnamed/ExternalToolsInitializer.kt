/*
 * Each call returns a new insertion-ordered set of ten tools. expectedSize only presizes the set
 * and sets no limit on it.
 */
package unnamed

/**
 * The tools that another activity runs (the editor's, viewing included, and the scanner's): the tool flow starts
 * them through their launchers instead of a screen of its own.
 */
class ExternalToolsInitializer(private val expectedSize: Int) : () -> Set<ToolCatalog.Tool> {
    override fun invoke(): Set<ToolCatalog.Tool> = LinkedHashSet<ToolCatalog.Tool>(expectedSize).apply {
        // Insertion order is kept, so View comes first and the two create tools last.
        add(ToolCatalog.Open.View)
        add(ToolCatalog.Edit.Sign)
        add(ToolCatalog.Edit.Annotate)
        add(ToolCatalog.Fill.Form)
        add(ToolCatalog.Fill.Text)
        add(ToolCatalog.Organize.DeletePages)
        add(ToolCatalog.Organize.RotatePages)
        add(ToolCatalog.Organize.ReorderPages)
        add(ToolCatalog.Create.FromScan)
        add(ToolCatalog.Create.FromGallery)
    }
}
