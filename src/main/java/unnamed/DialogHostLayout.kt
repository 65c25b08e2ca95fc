package unnamed

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dalnezo.app.android.R
import kotlin.reflect.KClass

/**
 * Hosts a body view with dialogs layered over it, and saves and restores the dialogs' view state.
 *
 * While [sessionController] does not allow events, key and touch events are consumed here so the
 * body can't be interacted with.
 */
class DialogHostLayout(
    context: Context
) : FrameLayout(context, null, 0, 0) {

    // Key under which the dialogs' state is registered with the parent state registry; set on each update.
    lateinit var savedStateParentKey: String

    /**
     * Added at construction as the first child, filling the layout; the body rendering is shown in
     * it.
     */
    val contentView = ViewWrapper(context).also {
        addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * The lambda calls FrameLayout's own dispatch, so touches the controller forwards skip the
     * allowEvents check in the override below.
     */
    val sessionController = DialogSessions.forView(
        view = this,
        superDispatchTouchEvent = { super.dispatchTouchEvent(it) }
    )

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        /**
         * While the dialogs don't allow events we consume the key event, so views outside the
         * dialogs can't react. Otherwise the event is dispatched as usual.
         */
        return if (!sessionController.allowEvents) true else super.dispatchKeyEvent(event)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (!sessionController.allowEvents) {
            /**
             * While the dialogs don't allow events we consume the touch event, so views outside the
             * dialogs can't be touched. Otherwise the event is dispatched as usual.
             */
            return true
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // savedStateParentKey is lateinit, so a rendering must have set it before attach, or this
        // throws.
        sessionController.stateRegistryAggregator.attach(savedStateParentKey, findStateRegistryOwner(this))
    }

    override fun onDetachedFromWindow() {
        // Detaches before super, the reverse of the order in onAttachedToWindow.
        sessionController.stateRegistryAggregator.detach()
        super.onDetachedFromWindow()
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        if (state is SavedState) {
            val dialogs = state.dialogSessions
            val dialogHolders = sessionController.currentDialogs
            // Bundles are matched to dialogs by position, so nothing is restored when the counts
            // differ.
            if (dialogs.dialogBundles.size == dialogHolders.size) {
                dialogs.dialogBundles.zip(dialogHolders) { bundle, dialog ->
                    val holder = dialog.dialogHolder
                    val screen = ComposeUtils.currentScreen(holder)
                    // The key must be built exactly as in onSaveInstanceState; a bundle whose
                    // screen no longer matches is dropped.
                    if ("${(screen as? ScalarValue<*>)?.label ?: screen::class.java.name}" == bundle.compatibilityKey) {
                        holder.dialog.window?.restoreHierarchyState(bundle.bundle)
                    }
                }
            }
            super.onRestoreInstanceState(state.getSuperState())
        } else {
            // don't error of some parent calls with not our own SavedState.
            super.onRestoreInstanceState(super.onSaveInstanceState())
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        // Throws if the superclass returns no state.
        val parcelable = super.onSaveInstanceState()!!
        // Dialogs without a window are skipped, so the saved list can be shorter than the dialogs
        // shown, and restoring then skips every dialog.
        val dialogs = sessionController.currentDialogs.mapNotNull { dialog ->
            val holder = dialog.dialogHolder
            holder.dialog.window?.saveHierarchyState()?.let { bundle ->
                ComposeUtils.currentScreen(holder).let { content ->
                    KeyAndBundle("${(content as? ScalarValue<*>)?.label ?: content::class.java.name}", bundle)
                }
            }
        }

        val savedState = DialogBundles(dialogs)
        return DialogHostLayout.SavedState(parcelable, savedState)
    }

    class SavedState : View.BaseSavedState {

        val dialogSessions: DialogBundles

        /**
         * Reads in the order writeToParcel writes: superclass fields first, then the dialog
         * bundles.
         */
        constructor(source: Parcel) : super(source) {
            dialogSessions =
                source.readParcelable(SavedState::class.java.classLoader)!!
        }

        constructor(superState: Parcelable, savedDialogSessions: DialogBundles) : super(superState) {
            dialogSessions = savedDialogSessions
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeParcelable(dialogSessions, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel): SavedState = SavedState(source)

                override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
            }
        }
    }

    private class ScreenUpdateListener(
        private val dialogHostLayout: DialogHostLayout,
    ) : ViewRenderer2.Listener<BodyAndDialogs<*, *>> {
        override fun showRendering(rendering: BodyAndDialogs<*, *>, environment: ViewEnvironment) {
            // The key is the showing rendering's label for a ScalarValue, otherwise its class
            // name.
            val showing = environment[RenderingKeys.showing]
            dialogHostLayout.savedStateParentKey =
                "${(showing as? ScalarValue<*>)?.label ?: showing::class.java.name}"
            // The body is shown with the environment the controller passes back, not the original
            // one.
            dialogHostLayout.sessionController.update(rendering.dialogs, environment) { updatedEnvironment ->
                dialogHostLayout.contentView.show(rendering.body, updatedEnvironment)
            }
        }
    }

    private class ViewBuilder : RenderingViewFactory<BodyAndDialogs<*, *>> {

        override val type: KClass<BodyAndDialogs<*, *>> = BodyAndDialogs::class

        override fun buildView(
            initialRendering: BodyAndDialogs<*, *>,
            initialEnvironment: ViewEnvironment,
            context: Context,
            container: ViewGroup?
        ): ViewRenderer2<BodyAndDialogs<*, *>> {
            val view = DialogHostLayout(
                context = context
            ).apply {
                // A fixed id makes the framework save and restore this view's state; views without
                // an id are skipped.
                id = R.id.workflow_body_and_modals_container
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            }
            return ComposeUtils.createViewHolder(initialEnvironment, view, ScreenUpdateListener(view))
        }
    }

    /**
     * Delegating to ViewBuilder lets DialogHostLayout itself be used as the view factory.
     */
    companion object ViewFactory : RenderingViewFactory<BodyAndDialogs<*, *>> by ViewBuilder()
}
