package unnamed

import android.view.ViewGroup
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.WrappedComposition
import com.dalnezo.app.android.R
import kotlin.coroutines.CoroutineContext

val WRAP_CONTENT_PARAMS = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

/**
 * Attaches an [AndroidComposeView] to this view and sets [action] as its content
 * inside the composition of [host].
 */
fun ScanCameraView.setContent(
    host: ComposeHost,
    action: ActionCallback
): WrappedComposition {
    // compareAndSet makes the global snapshot wiring below run once per process, even if several
    // views call this at the same time.
    if (ComposeInitState.started.compareAndSet(false, true)) {
        val chan = ChannelFactory<Unit>(1, 6, null)

        createScope(UiDispatcher.main.value as CoroutineContext).launch {
            for (notification in chan) {
                GlobalSnapshot.sendApplyNotifications()
            }
        }

        val writeObserver = BuilderFunction<Unit>(chan, 1)
        // The observer list is replaced under the snapshot lock rather than changed in place.
        synchronized(GlobalSnapshot.lock) {
            GlobalSnapshot.writeObservers = GlobalSnapshot.writeObservers + writeObserver
        }
        GlobalSnapshot.advance()
    }

    val composeView =
        (if (childCount > 0) {
            // An existing compose view in the first child slot is reused, so repeated calls don't
            // stack new views.
            getChildAt(0) as? AndroidComposeView
        } else {
            removeAllViews()
            null
        })
            ?: AndroidComposeView(context, host.coroutineContext()).also {
                addView(it.view, WRAP_CONTENT_PARAMS)
            }

    // The composition is stored in a view tag so later calls on the same view reuse it.
    val existing = composeView.view.getTag(R.id.wrapped_composition_tag) as? WrappedComposition
    val wrapped =
        existing ?: WrappedComposition(
            composeView,
            CompositionWrapper(
                host, RootSnapshotWrapper(composeView.root)
            )
        ).also {
            composeView.view.setTag(R.id.wrapped_composition_tag, it)
        }

    wrapped.h(action)

    // The coroutine context is only reassigned when it differs from the host's current one.
    if (composeView.coroutineContext != host.coroutineContext()) {
        composeView.coroutineContext = host.coroutineContext()
    }

    return wrapped
}
