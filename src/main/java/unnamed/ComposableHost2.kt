package unnamed

import android.content.Context
import androidx.compose.runtime.Composable

public class ComposableHost2 : GlanceWidgetBase(0) {
    public val override: WidgetConfig.Default = WidgetConfig.Default

    /**
     * The state store is always the shared WidgetConfig.Default instance.
     */
    override val stateStore: WidgetConfig
        get() = override

    override suspend fun provideContent(context: Context) {
        Composers.compose(TrackedComposable(1580459352, true, WidgetContent(this,context)))
    }

    /**
     * Without an explicit slot, ContentSlot.Default is used.
     */
    @Composable fun Container(contentSlot: ContentSlot = ContentSlot.Default, composable: @Composable () -> Unit) {
        ContentContainer(SlotProvider.provide(contentSlot),composable)
    }
}
