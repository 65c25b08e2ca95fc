package unnamed

import com.dalnezo.app.android.core.domain.db.AppDatabase_Impl
import com.dalnezo.app.android.features.account.trial.AccountContent
import com.dalnezo.app.android.payment.paywall.plans.PaywallContent

/**
 * Runs one action chosen by kind against target, which must be of the type that kind casts to or
 * the call throws ClassCastException.
 */
class ActionThunk(val target: Any?, val kind: Int) : Function0<Any?> {
    override operator fun invoke(): Any? {
        when (kind) {
            0 -> {
                target as AccountContent.State.FreeTrialContent.WithAccount
                target.eventSink.invoke(AccountContent.State.FreeTrialContent.WithAccount.Event.SubscribeClicked)
                return Unit
            }
            1 -> {
                target as StateHolder
                // A pending target wins; otherwise a non-NaN offset is turned into a target, and a
                // NaN offset falls back to the current value.
                var v = target.pendingTarget.value
                if (v == null) {
                    val offset = target.offsetState.floatValue
                    v = if (!offset.isNaN()) {
                        target.computeTarget(offset, 0.0f, target.currentValueState.value)
                    } else {
                        target.currentValueState.value
                    }
                }
                return v
            }
            2 -> return SignatureFileLocalDao_Impl(target as AppDatabase_Impl)
            3 -> {
                target as BaseActivity
                val intent = target.intent
                return ActivityResultNavigator.fromIntent(intent)
            }
            4 -> {
                target as Function1<Boolean, Unit>
                target.invoke(true)
                return Unit
            }
            5 -> {
                target as HomeScreen.HomeScreenState
                target.eventSink.invoke(
                    HomeScreen.HomeScreenState.HomeScreenEvent.ChangeTab(HomeTab.entries[target.currentScreen.ordinal - 1])
                )
                return Unit
            }
            6 -> {
                target as androidx.room.c
                return Unit
            }
            7 -> {
                target as Function0<Unit>
                target.invoke()
                return Unit
            }
            8 -> {
                target as PaywallContent.PlanSelection
                // The confirmation carries no data: the plan confirmed is the state's selected plan.
                target.eventSink.invoke(PaywallContent.PlanSelection.Event.PlanSelectionConfirmed)
                return Unit
            }
            else -> {
                target as EntryProvider
                // Wraps a fresh entry built from a snapshot of the source taken at call time.
                return ValueHolders.of(target.Entry(target.source.snapshot()))
            }
        }
    }
}
