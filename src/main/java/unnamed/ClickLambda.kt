package unnamed

import com.dalnezo.app.android.editor.esign.overlay.SignaturesFragment

/** Lambda implementation that returns the result of [Unit] or [SignaturesFragment.activity]. */
class ClickLambda(
  val target: Any,
  val kind: Int
) : () -> Any {

  /**
   * kind selects both the action and the cast of target, and a mismatched target throws. Any kind
   * outside 0 to 3 treats target as a SignaturesFragment.
   */
  override fun invoke(): Any {
    when (kind) {
      0 -> {
        val params = target as ResultCallback3<Unit>
        params.onResult(Unit)
        return Unit
      }
      1 -> {
        val params = target as ImportState
        params.eventSink.invoke(ImportState.Event.Cancel)
        return Unit
      }
      2 -> {
        val params = target as OptionsScreen.State
        params.eventSink.invoke(OptionsScreen.State.Event.Close)
        return Unit
      }
      3 -> {
        val func = FunctionDispatcher(5)
        val formState = target as Completed.FormState
        // Only an incomplete form is forwarded. Other form states do nothing.
        if (formState is Completed.FormState.IncompleteForm) {
          func(formState)
        }
        return Unit
      }
      else -> {
        val fragment = target as SignaturesFragment
        // Throws if the activity is null or does not implement Callback.
        return fragment.activity as SignaturesFragment.Callback
      }
    }
  }
}
