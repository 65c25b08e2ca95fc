package com.dalnezo.app.android.core_ui.common

import android.view.View
import com.dalnezo.app.android.R
import com.dalnezo.app.android.core_ui.common.LimitationsBannerView.Companion.updateState
import unnamed.LimitationsState
import unnamed.Scopes
import unnamed.ValueCollector

/**
 * Turns each limitations state into visibility changes and slide animations on the banner.
 */
class StateCollector(val view: LimitationsBannerView) : ValueCollector<LimitationsState> {
    override suspend fun emit(value: LimitationsState) {
        when (value) {
            // Hidden slides every part out and then hides the holder.
            LimitationsState.Hidden -> view.updateState()

            LimitationsState.FreeTrial -> {
                // The holder is shown before the slide so the incoming text has a visible parent.
                view.binding.visibilityHolder.visibility = View.VISIBLE
                Scopes.scoped {
                    view.animateChange(view.binding.tvFreeTrial, targetVisible = true, usesInsets = true)
                }
            }

            is LimitationsState.TasksRemaining -> {
                view.binding.visibilityHolder.visibility = View.VISIBLE
                // A remaining count of zero shows the no-more-tasks label; otherwise it shows
                // remaining and limit, for example 2 of 3.
                view.binding.tvActions.text = if (value.remaining == 0) {
                    view.context.getString(R.string.header_banner_label_no_more_tasks)
                } else {
                    view.context.getString(
                        R.string.header_banner_label_number_of_tasks_remaining,
                        value.remaining,
                        value.limit
                    )
                }
                Scopes.scoped {
                    // The rocket slides in fully before the task text starts, because each call
                    // suspends until its animation ends.
                    view.animateRocketChange(view.binding.ivActionsLeftRocket, targetVisible = true)
                    view.animateChange(view.binding.tvActions, targetVisible = true, usesInsets = true)
                }
            }

            else -> Unit
        }
    }
}
