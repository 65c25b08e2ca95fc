package unnamed

import kotlinx.collections.immutable.ImmutableList

class ToolFilterSupplier(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : () -> Any {
    override operator fun invoke(): Any {
        return when (kind) {
            0 -> {
                // The tools shown depend on how many documents are selected and which are excluded
                // in the presenter state.
                val selected = (second as Ie1).getValue() as ImmutableList
                val excludedTools: Set<Tool2.Item> =
                    (first as DocumentsPresenter2).state.excludedTools
                // The from-files tool is always a candidate in addition to the lazily built tool
                // set.
                val all: Iterable<Tool2.Item> = SetHelpers.singletonSet<Tool2.Item>(
                    Tool2.CreateGroup.FromFilesTool
                ).plus(Tool2.lazyToolSetC.value as Set<Tool2.Item>)
                val selectionRange = selected.size
                val availableForRange = ArrayList<Any?>()
                for (element in all) {
                    val range = element.getFileCountRange()
                    // A tool applies only when the selection size lies within its inclusive range,
                    // e.g. 3 selected fits 1..5 but not 1..2.
                    if (range.first <= selectionRange &&
                        selectionRange <= range.last &&
                        !excludedTools.contains(element)
                    ) {
                        availableForRange.add(element)
                    }
                }
                val result = availableForRange
                val destination = ArrayList<Any?>()

                for (tool in result) {

                    // Save to cloud is dropped if any selected document is already in the cloud;
                    // creating from files is dropped unless every selected document is temporary.
                    if (!(
                            tool == Tool2.SaveToCloudTool && selected.any { doc ->
                                doc.location == Document.DocumentId2.CLOUD
                            } ||
                                tool == Tool2.CreateGroup.FromFilesTool &&
                                selected.any { doc -> doc.location != Document.DocumentId2.TEMPORARY }
                            )
                    ) {
                        destination.add(tool)
                    }
                }
                ImmutableCollections.toImmutable(destination)
            }
            else -> {
                val tool = Tool2.OpenGroup.ViewTool
                val document = second as Document

                (first as (Any, Any) -> Unit)(
                    tool,
                    ImmutableCollections.immutableOf(Document.DocumentName(document.name)),
                )
                Unit
            }
        }
    }
}
