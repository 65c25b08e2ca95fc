package unnamed

import androidx.compose.ui.d
import com.dalnezo.app.android.features.tools_flow.ToolFlowActivity

class ToolFlowExitContent(val activity: ToolFlowActivity) : ComposableContentLambda {

    override fun invoke(screen: Screen, modifier: d, composer: ComposerHandle, changed: Int) {
        // Skip when nothing changed and the composer allows skipping; otherwise close the activity
        if ((changed and 129) == 128 && composer.getSkipping()) {
            composer.skipToGroupEnd()
        } else {
            activity.finish()
        }
    }
}
