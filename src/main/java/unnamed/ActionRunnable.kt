package unnamed

import androidx.appcompat.widget.Toolbar
import io.gallero.sdk.ui.FadeAnimationView

/**
 * Runs one of six actions chosen by kind. target must have the type that action casts to, or a
 * ClassCastException is thrown. Any kind outside 0 to 4 runs the Toolbar action.
 */
class ActionRunnable(val target: kotlin.Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> run0()
            1 -> run1()
            2 -> run2()
            3 -> run3()
            4 -> run4()
            else -> run5()
        }
    }

    private fun run0() {
        target as CameraImpl.StateCallback.ScheduledReopen

        // A cancelled reopen does nothing. Otherwise the camera must still be in REOPENING state
        // when this runs.
        if (!target.cancelled) {
            Preconditions.checkState(null, target.callback.camera.state == CameraImpl.State.REOPENING)
            if (target.callback.shouldForceOpen()) target.callback.camera.tryForceOpenCameraDevice(true)
            else target.callback.camera.tryOpenCameraDevice(true)
        }
    }

    private fun run1() {
        target as BaseActivity

        try {
            // Calls the superclass implementation, not the activity's own override.
            target.superOnBackPressed()
        } catch (e: IllegalStateException) {
            // Only these two exact messages are swallowed. Any other exception, or other wording,
            // propagates.
            if (e.message != "Can not perform this action after onSaveInstanceState") throw e
        } catch (e: NullPointerException) {
            if (e.message != "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference") throw e
        }
    }

    private fun run2() {
        target as FadeAnimationView

        target.g.cancel()
        // The animator is always cancelled. It restarts as a 100 ms fade down to zero only when
        // the current value is positive.
        if (target.a > 0) {
            target.g.apply {
                duration = 100L
                interpolator = target.d
                setIntValues(target.a, 0)
                start()
            }
        }
        target.invalidate()
    }

    private fun run3() {
        target as CloseableResources

        synchronized(target.lock) {
            // The lock and the closed flag make the close steps run at most once. The flag is set
            // only after all three steps succeed, so if one throws, a later call runs them all
            // again.
            if (target.closed) return
            else {

                target.closeable.close()
                target.releasable.release()
                target.closeCallback.onClosed()

                target.closed = true
            }
        }
    }

    private fun run4() {
        target as PendingWork

        PendingWork.execute(target)
    }

    private fun run5() {
        target as Toolbar

        target.collapseActionView()
    }
}
