package com.dalnezo.app.android.core_ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dalnezo.app.android.R
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.ClickActions
import unnamed.Launcher
import unnamed.LimitationsState
import unnamed.ObservableState
import unnamed.ObservableStates
import unnamed.ScopeImpl
import unnamed.Scopes
import unnamed.ViewBannerLimitationsBinding

/**
 * Banner that shows the free-trial or tasks-remaining message and slides its parts in and out as
 * the limitations state changes.
 */
class LimitationsBannerView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    /**
     * Replaced on every attach so collection restarts after the view returns to a window.
     */
    private var job = Scopes.newScope() as ScopeImpl
    private val limitationsState =
        ObservableStates.create(LimitationsState.Hidden as LimitationsState) as ObservableState<LimitationsState>
    internal val binding: ViewBannerLimitationsBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.view_banner_limitations, this)

        // Looks up a required child and fails with its resource name when it is missing
        fun requireChild(id: Int): View {
            val child: View? = ViewBindings.findChildViewById(this, id)
            return child
                ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))
        }

        binding = ViewBannerLimitationsBinding(
            this,
            requireChild(R.id.iv_actions_left_rocket) as ImageView,
            requireChild(R.id.tv_actions) as TextView,
            requireChild(R.id.tv_free_trial) as TextView,
            requireChild(R.id.visibility_holder) as TextView
        )
    }

    // Suspends until the banner has been laid out when its height is not known yet
    suspend fun awaitViewHeight(): Float {
        val height = binding.root.height.toFloat()
        if (height != 0f) {
            return height
        }

        // The listener removes itself on the first layout and resumes with the new height, so this
        // waits for one layout pass.
        return suspendCancellableCoroutine { cont ->
            addOnLayoutChangeListener(LayoutHeightListener(cont, this))
            binding.root.requestLayout()
        }
    }

    fun getLimitationsState(): LimitationsState = limitationsState.value

    fun setLimitationsState(value: LimitationsState) {
        limitationsState.value = value
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Cancels any earlier collection before starting a new one, so two collectors never run
        // after a repeated attach.
        Scopes.cancel(job, null)
        job = Scopes.newScope() as ScopeImpl
        Launcher.launch(job) {
            limitationsState.collect(StateCollector(this@LimitationsBannerView))
        }
    }

    override fun onDetachedFromWindow() {
        // Stops collecting before detaching so no animation touches the view once it has left the
        // window.
        Scopes.cancel(job, null)
        super.onDetachedFromWindow()
    }

    fun setOnClickListener(listener: () -> Unit) {
        ClickActions.setClickAction(binding.tvFreeTrial, listener)
        ClickActions.setClickAction(binding.tvActions, listener)
    }

    suspend fun animateChange(
        view: View,
        targetVisible: Boolean,
        usesInsets: Boolean
    ) {
        // Skips the animation when the view already has the target visibility, so repeated states
        // do nothing.
        val isVisible = view.visibility == View.VISIBLE
        if (isVisible == targetVisible) {
            return
        }

        val viewHeight = awaitViewHeight()
        // Made visible before sliding so the slide-out itself can be seen; the end action sets the
        // final visibility.
        view.visibility = View.VISIBLE
        // With insets the view enters from above at minus its height; without, from below; when
        // hiding it starts at 0.
        view.translationY = when {
            targetVisible && usesInsets -> -viewHeight
            targetVisible && !usesInsets -> viewHeight
            else -> 0f
        }

        // Resumes only when the 400 ms animation ends, so calls made one after another run one
        // after another.
        return suspendCancellableCoroutine { cont ->
            view.animate().translationY(
                when {
                    !targetVisible && usesInsets -> -viewHeight
                    targetVisible || usesInsets -> 0f
                    else -> viewHeight
                }
            )
                .setDuration(400L)
                .withEndAction(AnimateChangeEndAction(view, targetVisible, cont))
                .start()
        }
    }

    suspend fun animateRocketChange(view: View, targetVisible: Boolean) {
        val isVisible = view.visibility == View.VISIBLE
        if (isVisible == targetVisible) {
            return
        }

        val viewHeight = awaitViewHeight()
        view.visibility = View.VISIBLE
        // Enters diagonally from the lower left (minus height on X, plus height on Y) and leaves
        // toward the upper right.
        view.translationX = if (targetVisible) -viewHeight else 0f
        view.translationY = if (targetVisible) viewHeight else 0f

        return suspendCancellableCoroutine { cont ->
            view.animate().translationX(if (targetVisible) 0f else viewHeight)
                .translationY(if (targetVisible) 0f else -viewHeight)
                .setDuration(400L)
                .withEndAction(AnimateRocketChangeEndAction(view, targetVisible, cont))
                .start()
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0

        @JvmStatic
        suspend fun LimitationsBannerView.updateState() {
            // The second call returns at once, since the first has already set the view to GONE.
            animateChange(binding.tvFreeTrial, targetVisible = false, usesInsets = true)
            animateChange(binding.tvFreeTrial, targetVisible = false, usesInsets = true)
            animateRocketChange(binding.ivActionsLeftRocket, targetVisible = false)
            animateChange(binding.tvActions, targetVisible = false, usesInsets = true)
            // Hidden only after every child has finished sliding out.
            binding.visibilityHolder.visibility = View.GONE
        }
    }
}
