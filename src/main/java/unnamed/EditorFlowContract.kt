package unnamed

import com.dalnezo.app.android.editor.editor.EditorActivity
import com.dalnezo.app.android.features.tools_flow.ToolFlowContract
import kotlin.reflect.KClass

/** The tool flow's contract of the editor's tools (view, sign, annotate, fill, organize pages): it starts the editor with the tool. */
class EditorFlowContract(activityClass: KClass<EditorActivity>, resultClass: KClass<ToolFlowContract.ToolFlowOutput>) :
    ActivityContract<EditorActivity, ToolFlowContract.ToolFlowLaunchInput, ToolFlowContract.ToolFlowOutput>(activityClass, resultClass)
