package unnamed

import android.view.View

import io.gallero.sdk.ui.EditPolygonImageView
import io.gallero.sdk.ui.view.edit.EditPolygonView

import kotlin.coroutines.Continuation

class LoadingVisibilityUpdater(
    @JvmField val view: EditPolygonView,
    continuation: Continuation<in LoadingVisibilityUpdater>?
) : SuspendLambdaBase(2, continuation as Continuation<Any?>?), (Any?, Any?) -> Any? {

    @JvmField
    var loading: Boolean = false

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val updater = LoadingVisibilityUpdater(view, completion as Continuation<in LoadingVisibilityUpdater>)
        updater.loading = value as Boolean
        return updater as Continuation<Unit>
    }

    override fun invoke(value: Any?, completion: Any?): Any? {
        val loading = value as Boolean
        return (create(loading, completion as Continuation<*>) as LoadingVisibilityUpdater).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any): Any {
        val loading = this.loading
        val view = this.view
        val image: EditPolygonImageView = view.binding.h
        // While loading, point dragging and the listed controls are disabled so the polygon cannot
        // be edited mid-load.
        val interactive = !loading
        image.setPointsDraggable(interactive)
        view.binding.l.isClickable = interactive
        view.binding.d.isClickable = interactive
        view.binding.c.isClickable = interactive
        view.binding.k.isClickable = interactive
        view.binding.e.isClickable = interactive

        val progress: View = view.binding.j
        progress.visibility = if (loading) View.VISIBLE else View.GONE
        if (loading) {
            val frame: View = view.binding.f
            // The animation is posted to the frame's message queue rather than run directly, so it
            // starts on the view's own thread after the current layout pass.
            frame.post(ShowAnimation(frame, 1))
        } else {
            val frame: View = view.binding.f
            frame.post(HideAnimation(frame, 2))
        }
        return Unit
    }
}
