package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.transition.Scene
import androidx.transition.TransitionInflater
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.dalnezo.app.android.R
import com.squareup.workflow1.ui.container.BackStackContainer

/**
 * Back stack container that animates between screens with fade and slide transitions.
 */
class TransitionContainer(
    context: Context,
) : BackStackContainer(context) {
    class Factory : ScreenHolderFactory<TransitionRendering<*>> {
        override val type = TransitionRendering::class

        override fun buildView(
            initialRendering: TransitionRendering<*>,
            initialEnvironment: ScreenEnvironment,
            context: Context,
            container: ViewGroup?
        ): ScreenHolder<*> {
            val view = TransitionContainer(context).apply {
                id = R.id.workflow_transition_container
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
            // The view is created with match-parent layout params and a fixed id.
            return createScreenHolder(initialEnvironment, view, RenderingUpdater(view))
        }
    }

    /**
     * Going back fades the new screen in, going forward slides it in from the bottom, and the old
     * screen always fades out.
     */
    val popEnterTransition = R.transition.fade_in
    val enterTransition = R.transition.slide_in_from_bottom
    val exitTransition = R.transition.fade_out

    override fun performTransition(
        previouslyShown: ScreenHolder<NamedRendering<*>>?,
        newHolder: ScreenHolder<NamedRendering<*>>,
        exiting: Boolean
    ) {
        // The first screen is added without any animation.
        if (previouslyShown == null) {
            addView(newHolder.view)
            return
        }
        val oldBody: View? = previouslyShown.view.findViewById(R.id.back_stack_body)
        val newBody: View? = newHolder.view.findViewById(R.id.back_stack_body)
        val oldChild: View
        val newChild: View
        // Unless both views have a body, the whole views are animated
        if (oldBody == null || newBody == null) {
            oldChild = previouslyShown.view
            newChild = newHolder.view
        } else {
            oldChild = oldBody
            newChild = newBody
        }
        // Each transition targets only its own view, so the old and new views animate
        // independently.
        val out = TransitionInflater.from(context).inflateTransition(exitTransition)?.addTarget(oldChild)
        val `in` = TransitionInflater.from(context)
            .inflateTransition(if (exiting) popEnterTransition else enterTransition)?.addTarget(newChild)
        var transition: TransitionSet? = null
        // If either transition fails to inflate, the set stays null and the scene changes without
        // an animated set.
        if (out != null && `in` != null) {
            transition = TransitionSet()
            transition.addTransition(out)
            transition.addTransition(`in`)
            transition.setInterpolator(AccelerateDecelerateInterpolator())
        }
        TransitionManager.go(Scene(this, newHolder.view), transition)
    }
}
