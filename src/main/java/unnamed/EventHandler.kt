package unnamed

import android.content.Intent
import kotlin.sequences.Sequence

class EventHandler(val kind: Int) : Function1<Any?, Any?> {
    override operator fun invoke(item: Any?): Any? {
        when (kind) {
            0 -> {
                item as ActionScope.ActionContext
                val event = ToggleState(false)
                item.state = event
                return Unit
            }
            // True when the entry is null.
            1 -> return item as ListEntry? == null
            2 -> {
                item as Intent
                return Unit
            }
            3 -> {
                // Clears the view-holder item so it can be reused.
                ViewHolderItems.reset(item as ViewHolderItem)
                return Unit
            }
            // Returns the enum constant name, which changes if the constant is renamed.
            4 -> return (item as ScreenConfig.Mode).name
            5 -> return (item as Sequence<*>).iterator()
            6 -> {
                item as SignUpScreen.State.IncompleteForm
                item.eventSink.invoke(SignUpScreen.State.IncompleteForm.Event.SignUp)
                return Unit
            }
            else -> {
                item as IndicatorDrawScope
                return Unit
            }
        }
    }
}
