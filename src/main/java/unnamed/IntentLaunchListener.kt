package unnamed

import android.content.Intent
import com.dalnezo.app.android.features.tools_flow.ToolFlowActivity

class IntentLaunchListener(
    val scope: CoroutineScope2,
    val activity: ToolFlowActivity,
    val flowState: FlowState,
    val onComplete: Function1<*, *>,
) : IntentCallback {
    /**
     * The value is cast to Intent unchecked; any other type throws ClassCastException here.
     */
    override fun accept(value: Any?) {
        val intent = value as Intent
        Coroutines.launch(scope, null, null, ToolFlowIntentTask(activity, intent, flowState, onComplete, null), 3)
    }
}
