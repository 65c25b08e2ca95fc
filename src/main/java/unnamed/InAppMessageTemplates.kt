/*
 * Turns two kinds of in-app message from the messaging service into screens of the app. Each
 * template is matched by its name and reads its argument from the action context. It wraps that
 * argument in the app's own message model, stamped with the current time, and starts an activity
 * from the Context it was built with. Because that Context need not be an activity, every intent
 * carries FLAG_ACTIVITY_NEW_TASK.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.dalnezo.app.android.core.domain.models.inappmessage.OpenTypeformViewInAppMessage
import com.dalnezo.app.android.core.domain.models.inappmessage.OpenViewInAppMessage
import com.dalnezo.app.android.features.tools_flow.ToolFlowActivity
import com.dalnezo.app.android.features.tools_flow.ToolFlowInput
import com.dalnezo.app.android.home.ui.typeform.TypeFormActivity
import com.leanplum.ActionContext
import com.leanplum.messagetemplates.MessageTemplate

/**
 * The in-app messages' actions that the messaging service can send, each under its message type's name (the
 * labels of GsonModule) and with its arguments under the message's JSON names.
 */
class OpenViewTemplate(private val context: Context) : MessageTemplate {
    override val name = "open_view"

    /** Opens the tool flow on the tool that the message's "action" names; an unknown tool shows nothing. */
    override fun present(context: ActionContext): Boolean {
        // The tool is found by comparing each catalogue tool's key with the "action" string.
        val tool = ToolCatalog.allTools.find { it.key == context.stringNamed("action") } ?: return false
        val message = OpenViewInAppMessage(context.messageId, System.currentTimeMillis(), tool)
        this.context.startActivity(
            ToolFlowActivity.contract.createIntent(this.context, ToolFlowInput.ForTool(message.toolAction, null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        return true
    }
}

class OpenTypeformViewTemplate(private val context: Context) : MessageTemplate {
    override val name = "typeform_view"

    /** Opens the form at the message's "url" (the form screen closes on an empty one). */
    override fun present(context: ActionContext): Boolean {
        // A missing url becomes an empty string, so the message and the intent are always built
        // and true is returned.
        val message = OpenTypeformViewInAppMessage(context.messageId, System.currentTimeMillis(), context.stringNamed("url") ?: "")
        val intent = Intent(this.context, TypeFormActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        this.context.startActivity(IntentExtras.putPayload(intent, FormPayload(message.url)))
        return true
    }
}
