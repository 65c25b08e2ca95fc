package unnamed

/**
 * mode decides the types of target and the argument. 0 is a list-state action, 1 is a preview
 * property, and anything else is the option list.
 */
class DispatchFunction5(@JvmField val target: Any, @JvmField val mode: Int) : (Any?) -> Any? {
    override operator fun invoke(obj: Any?): Any? {
        when (mode) {
            0 -> {
                val backStack2 = obj as WorkflowAction2.ActionContext<Any?, Any?>
                val listState = target as ScreenListState
                val nextState = listState.items
                val oldState = listState.previousItems
                // Unchanged items finish the action with the position and 0. Changed items instead
                // set a state holding the old and new lists.
                val areEqual = nextState == oldState
                val eventHandler = listState.position
                if (areEqual) {
                    backStack2.success(PositionOutput(eventHandler, 0))
                } else {
                    backStack2.state = ItemsUpdate(oldState, listState.items, eventHandler)
                }
                return Unit
            }
            1 -> {
                val output = obj as OutputStream2
                val dispatcher = LambdaDispatcher(output, 7)
                val opFeatureProperty =
                    CommonUtils.createProperty(
                        target as SimplePreviewRenderer,
                        dispatcher
                    )
                return opFeatureProperty
            }
            else -> {
                // One lazy-list item is added per UserAnswer.Option entry. Keys, types and content
                // all index the same array, so their positions line up.
                val lazyListScope
                    = obj as LazyListScope2
                val nonNullItems =
                    UserAnswer.Option.entries.toTypedArray()
                val mappingFunction = MappingFunction2(3)
                val itemsCount =
                    nonNullItems.size
                val prevBlock = ItemKeyProvider(
                    3,
                    mappingFunction,
                    nonNullItems
                )
                val nextBlock =
                    ItemTypeProvider(
                        3,
                        PositionFormatter.NULL_DESCRIBER,
                        nonNullItems
                    )
                val block =
                    RecyclerFragment(
                        nonNullItems,
                        target as Function1<*, *>
                    )
                lazyListScope.items(
                    itemsCount,
                    prevBlock,
                    nextBlock,
                    ComposableLambda2(
                        -1043393750,
                        true,
                        block
                    )
                )
                return Unit
            }
        }
    }
}
