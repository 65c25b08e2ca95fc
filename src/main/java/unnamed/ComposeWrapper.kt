package unnamed

import android.content.Context
import androidx.compose.runtime.Composable

@Suppress("unused")
class ComposeWrapper : GlanceWidgetBase(0) {

    override val stateStore = WidgetStateStore.Default

    override suspend fun provideContent(context: Context) {
        // Suspends for the lifetime of the widget composition.
        renderWidget {
            WidgetScreen(this, context)
        }
    }

    /**
     * The caller's modifier is kept and fillMaxSize is appended to it, so the container fills its
     * space.
     */
    @Composable
    fun Content(modifier: WidgetModifier = WidgetModifier, viewModelField: (Any?) -> Unit) {
        WidgetContainer(modifier.fillMaxSize()) {
            WidgetItems(viewModelField)
        }
    }
}
