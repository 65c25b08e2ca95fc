package unnamed

import android.content.Context
import androidx.compose.runtime.Composable

class CropPreviewProvider : GlanceWidgetBase(0) {
    override val stateStore: WidgetMode = WidgetMode.Default

    override suspend fun provideContent(context: Context) {
        renderContent {
            // The action callback ignores every action.
            CropPreviewScreen { }
        }
    }

    @Composable
    fun CropPreviewScreen(
        modifier: ContentSlot = ContentSlot.Empty,
        onAction: (Any?) -> Unit,
    ) {
        // The container is sized 224 and has no content.
        ContentContainer(modifier.withSize(224)) {

        }
    }
}
