package unnamed

class LazyToolsListBuilder(
    val items: ToolItemList<*>,
    val showMoreTools: Boolean,
    val tools: ToolItemList<*>,
    val onToolClick: Function1<*, *>,
    val onMoreClick: Function0<*>,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyColumn: LazyListScope) {
        val itemKey = SharedStatelessCallback(1)
        val itemContentType = ItemContentTypeSelector(2)
        // Keys and content types are derived per index so the list can reuse rows when items
        // change.
        lazyColumn.items(
            items.size,
            ListIndexKeyLambda(1, itemKey, items),
            IndexedContentTypeLambda(itemContentType, items, 0),
            TrackedComposableLambda(-632812321, true, ItemRowContent(items, onToolClick))
        )
        // The "more tools" row sits between the items and the tools; it has a fixed key so its
        // state survives recomposition.
        if (showMoreTools) {
            lazyColumn.item(
                "more_tools",
                "standard",
                TrackedComposableLambda(-1288432456, true, MoreToolsContent(onMoreClick))
            )
        }
        // A divider appears only when both lists have entries, so it never stands alone at an
        // edge.
        if (items.isNotEmpty() && tools.isNotEmpty()) {
            lazyColumn.item(contentType = "dividier", content = ToolsListSingletons.divider)
        }
        // Tools are copied to a list first, so counts and index lookups work on one snapshot.
        val toolList = tools.toList()
        val toolKey = ToolKeySelector(2)
        val toolContentType = ToolContentTypeSelector(2)
        lazyColumn.items(
            toolList.size,
            ToolIndexKeyLambda(0, toolKey, toolList),
            ToolIndexContentTypeLambda(1, toolContentType, toolList),
            TrackedComposableLambda(-632812321, true, ToolRowContent(toolList, onToolClick))
        )
    }

}
