package unnamed

import android.content.Context

class ContextMenuComposable : ContextMenuBase(0) {

    override val provider = ContextMenuProvider.Default

    override suspend fun loadContent(context: Context) {
        showWidgetContent(ComposeLambda(1753695459, true, ContextMenuContent(this, context)))
    }

    fun showContextMenu(modifier: WidgetModifier, onItemClick: Function1<*, *>, composer: UiComposer, changed: Int) {
        var menuModifier = modifier
        val restartComposer = composer.startRestart(-456351153)
        // With 6 always OR-ed in and 16 or 32 from the lambda check, masking with 0x13 gives 18
        // only when the lambda is unchanged; skipping is allowed only then.
        if (((changed or 6 or (if (restartComposer.changed(onItemClick)) 32 else 16)) and 0x13) == 18 && restartComposer.isSkipping()) {
            restartComposer.skipToEnd()
        } else {
            // The incoming modifier is replaced with Empty, so the caller's modifier never reaches
            // the box.
            menuModifier = WidgetModifier.Empty
            WidgetLayouts.box(
                WidgetSizes.height(menuModifier, 168),
                ComposeLambdas.rememberLambda(2002227616, ContextMenuItems(onItemClick), restartComposer),
                restartComposer,
                48
            )
        }
        // A null scope means nothing needs to be re-run, so no restart block is stored.
        val scope = restartComposer.endRestart()
        if (scope != null) {
            // Re-runs this function with the same arguments on recomposition
            scope.block = ContextMenuRestart(this, menuModifier, onItemClick, changed)
        }
    }
}
