package unnamed

import com.dalnezo.app.android.auth.screens.socials.SocialsSignInScreen
import com.dalnezo.app.android.auth.screens.socials.SocialsViewModel
import kotlin.text.isBlank
import unnamed.DocumentToolScreen.State.Content.Event

class DispatchingFunction1(
    private val captured: Any,
    private val kind: Int
) : Function1<Any?, Any?> {
    /**
     * kind picks both the behaviour and the type of captured and p1; a mismatched pair throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            @Suppress("UNCHECKED_CAST")
            val f1 = captured as Function1<Any?, Any?>
            f1(
                p1 as Float * 0.4f + 0.6f,
            )
            Unit
        }

        1 -> {
            (p1 as ScreenAction.ActionContext).state =
                (captured as PreviewData).let { InitializePreviewState(it.images, it.selectedIndex, it.documentName, it.editMenuVisible) }
            Unit
        }

        2 -> {
            val model = captured as SocialsViewModel
            model.navigator.present(SocialsSignInScreen.LinkResult(false))
            Unit
        }

        3 -> {
            val next = p1 as String
            val base = captured as String
            // A blank next returns the longer string, next on a tie; a non-blank next is appended,
            // e.g. "ab" + "c" gives "abc".
            if (next.isBlank()) {
                if (next.length < base.length) base else next
            } else {
                base + next
            }
        }

        else -> {
            when (p1 as Event) {
                Event.MoveToBackgroundEvent -> {
                    (captured as DocumentToolPresenter).navigator.present(null)
                }
            }
            Unit
        }
    }
}
