package unnamed

/**
 * kind selects the branch in invoke; any value outside zero to eight falls through to the
 * draw-layer branch.
 */
class DispatchFunction4(val target: Any?, val kind: Int) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: Any?): Any? {
        val target = this.target
        when (kind) {
            0 -> {
                val entry = obj as Map.Entry<*, *>
                val map = target as ReadOnlyMapBase<*, *>
                val builder = StringBuilder()
                val key = entry.key
                // A key or value that is the map itself prints as "(this Map)" so rendering the
                // entry never recurses into the map's own text.
                val keyPart = builder.append(if (key === map) "(this Map)" else key.toString()).append('=')
                val value = entry.value
                return keyPart.append(if (value !== map) value.toString() else "(this Map)").toString()
            }
            1 -> {
                val updater = obj as StateAction.Updater
                target as ToggleState
                // The previous state is ignored; the toggle is always reset to false.
                updater.state = ToggleState(false)
            }
            2 -> {
                val event = obj as SelectionSheet.Contract.Event
                val handler = target as SelectionHandler
                when (event) {
                    // Cancel completes without dispatching, so the selection is dropped.
                    SelectionSheet.Contract.Event.Cancel -> handler.completion.complete(null)
                    SelectionSheet.Contract.Event.Confirm -> {
                        // Confirm sends the selected ids as one command before completing, so
                        // listeners see the new items first.
                        val items = handler.selection.items.map { PageItem.ById(it.id) }
                        handler.events.dispatch(EditorCommand.SetItems(items))
                        handler.completion.complete(null)
                    }
                }
            }
            3 -> {
                val updater = obj as StateAction.Updater
                val listState = target as ImageListState
                val images = listState.images
                val position = listState.position
                val name = listState.name
                updater.state = ImagePagerState(name, images, position)
            }
            4 -> {
                obj as Boolean
                (target as (Boolean) -> Unit).invoke(false)
            }
            5 -> {
                val state = obj as NavMenuState
                (target as NavMenu.Callbacks).onSelect.invoke(state)
            }
            6 -> {
                val editor = obj as PreferenceEditor
                editor.set(PreferenceKeys.textKey, target as String)
                // The number preference is always reset to zero alongside the new text.
                editor.set(PreferenceKeys.numberKey, 0.0f)
            }
            7 -> {
                val updater = obj as StateAction.Updater
                val page = (target as PageState).page
                updater.state = PageScreenState(page)
            }
            8 -> {
                obj as ScannerScreen.Event.Dialog.Dismissed
                StateUpdates.post((target as ScannerViewModel).uiState, ScannerScreen.Overlay(false))
            }
            else -> {
                (obj as DrawLayer).setFraction(((target as AnimatedPanel.Values).fraction.value as Number).toFloat())
            }
        }
        // Every branch except zero returns Unit.
        return Unit
    }
}
