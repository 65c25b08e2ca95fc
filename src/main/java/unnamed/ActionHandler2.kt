package unnamed

import android.content.Intent
import android.net.Uri
import com.dalnezo.app.android.features.account.AccountManagementActivity

class ActionHandler2(
  val target: Any,
  val arity: Int,
) : Function2<Any?, Any?, Unit> {
  override fun invoke(p1: Any?, p2: Any?) {
    // arity picks the branch and fixes which types target, p1 and p2 must have. A mismatch throws
    // ClassCastException.
    when (arity) {
      0 -> {
        val externalUri = p1 as Uri
        val openExternally = p2 as Boolean
        val activity = target as AccountManagementActivity
        if (openExternally) {
          activity.startActivity(Intent("android.intent.action.VIEW", externalUri))
        } else {
          activity.openUri(externalUri)
        }
      }
      1 -> {
        val context = p1 as StateMachine.ActionContext
        val index = p2 as Int
        val state = target as PageListState
        // Selecting the current index again writes no state. pages[index] throws when index is out
        // of range.
        if (state.selectedIndex != index) {
          context.state = state.copy(selectedPageId = state.pages[index].id, selectedIndex = index)
        }
      }
      2 -> {
        val newValue = p1 as String
        p2 as Boolean
        val state = target as OtpState.FormState
        // Code changes are forwarded only while the form is editing. Other states drop the input.
        if (state is OtpState.FormState.Editing) {
          state.onEvent(OtpState.FormState.Editing.Event.CodeChanged(OtpCode(newValue)))
        }
      }
      else -> {
        val context = p1 as StateMachine.ActionContext
        p2 as CaptureEvent.EventParams
        val state = target as ErrorCaptureState
        context.state = ErrorCaptureViewState(
          state.items,
          DisplayMode.Default,
          null,
          state.isEnabled,
          state.isLoading,
          state.isVisible,
          state.isExpanded,
          state.isExpanded,
          state.isSelected,
        )
      }
    }
  }
}
