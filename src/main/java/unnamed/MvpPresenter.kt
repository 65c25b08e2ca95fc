/*
 * subscribe and unsubscribe are empty hooks for subclasses; attach and detach only swap the weak
 * reference.
 */
package unnamed

import java.lang.ref.WeakReference

/**
 * A screen's presenter. The screen attaches itself when it is created and detaches when it is
 * destroyed; the presenter holds it weakly and reaches it through [view] (null while detached).
 */
abstract class MvpPresenter<V : Any> {
    /**
     * Weak, so a presenter that outlives its screen doesn't keep the screen in memory.
     */
    private var target: WeakReference<V>? = null

    val view: V? get() = target?.get()

    fun attach(view: V) {
        target = WeakReference(view)
    }

    /** Starts the presenter's work for the attached view (a sheet's presenter starts its streams here). */
    open fun subscribe() {}

    /** Stops what [subscribe] started. */
    open fun unsubscribe() {}

    open fun detach() {
        target?.clear()
        target = null
    }
}
