package unnamed

import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ItemContentHolder {
    object ItemContentLambda : BindingInflater {
        override fun invoke(scope: Any?, composerArgument: Any?, changedArgument: Any?): Any {
            scope as LazyItemScope
            val composer = composerArgument as Composer
            val changed = (changedArgument as Number).toInt()
            // Nothing changed and the composer may skip: keep the previous content.
            if (((changed and 17) == 16) && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                FlowLauncher.spacer(
                    composer = composer,
                    modifier = Modifier.height(8.dp),
                )
            }
            return Unit
        }
    }

    @JvmField
    val itemContent = ComposableLambdaImpl(
        key = 670929981,
        tracked = false,
        block = ItemContentLambda,
    )
}
