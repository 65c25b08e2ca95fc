package com.dalnezo.app.android.payment

import android.app.Activity

import unnamed.Analytics
import unnamed.BaseLimitationActivity
import unnamed.LayoutRegistry
import unnamed.LazyViewModel
import unnamed.LimitationArgs
import unnamed.LimitationProps
import unnamed.PaywallShownParams
import unnamed.TrialStartedParams
import unnamed.WorkflowViewModel
import unnamed.baseLayouts
import unnamed.limitationLayouts
import unnamed.mergeLayouts
import unnamed.readArgs
import unnamed.track

class LimitationActivity : BaseLimitationActivity() {

    private val viewModel by LazyViewModel(
        LimitationModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras },
    )

    lateinit var analytics: Analytics

    override fun createLayout(): LayoutRegistry = mergeLayouts(baseLayouts(this), limitationLayouts(this))

    override fun createProps(): LimitationProps {
        // The paywall event is only tracked when the intent carries arguments with a task;
        // otherwise the screen still shows.
        intent.readArgs<LimitationArgs>()?.task?.let {
            analytics.track("mobile.paywall.shown", PaywallShownParams(it))
        }
        return LimitationProps()
    }

    override fun createModel(): WorkflowViewModel<*, *> = viewModel

    /**
     * True means the user went ahead on the paywall; false means they left without doing so.
     */
    override fun onOutput(output: Boolean) {
        if (output) {
            intent.readArgs<LimitationArgs>()?.task?.let {
                analytics.track("mobile.trial.started", TrialStartedParams(it))
            }

            // The original intent is returned with the result so the caller gets its own arguments
            // back.
            setResult(Activity.RESULT_OK, intent)
        } else {
            setResult(Activity.RESULT_CANCELED, intent)
        }
    }
}
