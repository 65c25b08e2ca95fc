package unnamed

import androidx.sqlite.SQLiteConnection
import com.dalnezo.app.android.document.entities.local.TemporaryDocumentEntity

/**
 * Behaviour depends on actionId. target and argument are cast per branch, so a pair that does not
 * match its id fails with ClassCastException.
 */
class ActionHandler3(
    val actionId: Int,
    val target: Any?,
    val argument: Any?
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (actionId) {
            0 -> {
                val it = p1 as Hd
                val curPage = (it.e() as SizedProvider).getCount()
                val targetPage = (it.f() as SizedProvider).getCount()
                val diff = targetPage - curPage
                // A changed secondary value resets the root whatever the counts are. Otherwise a
                // larger target count goes forward, a smaller one pops, and equal counts get no
                // animation.
                val event = when {
                    (it.f() as SizedProvider).getSecondary() !=
                            (it.e() as SizedProvider).getSecondary() ->
                        AnimatedNavEvent.RootReset

                    diff > 0 -> AnimatedNavEvent.GoTo

                    diff < 0 -> AnimatedNavEvent.Pop

                    else -> return androidx.compose.animation.b.d(EnterAnimation.NONE, ExitAnimation.NONE)
                }
                val builder = (target as ViewRenderer).createRenderer(it, event)
                val targetKClass = (it.f() as SizedProvider).getPrimary()::class
                val targetBuilder = (argument as ToolsMap).get(targetKClass) as ScreenTransitions?
                val initialKClass = (it.e() as SizedProvider).getPrimary()::class
                val initialBuilder = argument.get(initialKClass) as ScreenTransitions?
                return AnimatedTransform(
                    builder.enter,
                    builder.initEnter,
                    builder.zIndex.currentValue(),
                    builder.sizeTransform
                )
            }

            1 -> {
                val reduction = p1 as Dx2.b
                val uiState = target as CaptureState
                val wasEnabled = uiState.isQuickPreviewEnabled
                // Toggles the flag and saves it under "quick_preview_button_enabled". The preview
                // is hidden only when the flag is being turned off.
                val isQuickPreviewEnabled = !wasEnabled
                val viewModel = argument as DocumentScanRenderer
                viewModel.preferences.putBoolean(isQuickPreviewEnabled, "quick_preview_button_enabled")
                if (wasEnabled) {
                    CoroutineLauncher.launch(viewModel.scope) {
                        viewModel.hideQuickPreview()
                    }
                }
                // The new state is written to reduction.b instead of being returned.
                reduction.b = uiState.copy(isQuickPreviewEnabled = isQuickPreviewEnabled)
                return Unit
            }

            2 -> {
                val result = p1 as MappedResult
                val state = argument as EmailState
                (target as Function1<Any?, Any?>).invoke(state.copy(email = result))
                return Unit
            }

            else -> {
                // Any actionId other than 0, 1 or 2 lands here.
                val conn = p1 as SQLiteConnection
                (target as TemporaryDocumentDao)
                    .__updateAdapterOfTemporaryDocumentEntity
                    .handle(conn, argument as TemporaryDocumentEntity)
                return Unit
            }
        }
    }
}
