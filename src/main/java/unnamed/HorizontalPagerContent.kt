package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class HorizontalPagerContent(
    private val onItemClick: PagerScreen.Callbacks
) : ComposableContentLambda {
    override fun invoke(scope: Any?, pageIndex: Any?, composerArg: Any?, changed: Any?): Any {
        val page = (pageIndex as Number).toInt()
        val composer = composerArg as Composer
        (changed as Number).toInt()
        val modifier = Modifier
        // entries[page] throws for a page index outside the entry range, so the pager's page count
        // must not exceed the entries.
        val content = when (PagerPage.entries[page]) {
            PagerPage.HINTS -> SignInSuccess
            PagerPage.REGISTER -> DefaultHandler
        }
        composer.startReplaceGroup(5004770)
        val itemClickChanged = composer.changed(onItemClick)
        var onAction = composer.rememberedValue()
        // The click lambda is rebuilt only when the callbacks changed or nothing is remembered
        // yet, so recomposition reuses the same instance.
        if (itemClickChanged || onAction === Composer.Empty) {
            onAction = { action: Any? -> onItemClick.handle(action) }
            composer.updateRememberedValue(onAction)
        }
        composer.endReplaceGroup()
        PagerPageContent(
            content,
            modifier,
            onAction as (Any?) -> Unit,
            null,
            null,
            null,
            composer,
            48,
            56
        )
        return Unit
    }
}
