package com.dalnezo.app.android.payment.paywall

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.dalnezo.app.android.R
import com.dalnezo.app.android.payment.paywall.PaywallScreen.PaywallState
import unnamed.BindingInflater
import unnamed.HeroFreeTrialReminderContent
import unnamed.HeroProFeatureContent
import unnamed.HeroResubscribeContent
import unnamed.localizedString

class ProHeroContent(
    val state: PaywallScreen.PaywallState,
    val screen: PaywallScreen,
) : BindingInflater {
    /**
     * Each branch casts state to PlanSelection and throws for Loading or PlansNotAvailable.
     */
    @Composable
    override fun invoke(scope: LazyItemScope) =
        when (val type = screen.type) {
            is PaywallType.OutOfFreeTasks -> {
                val title = localizedString(R.string.become_pro_hero_title_out_of_free_tasks)
                val planSelection = state as PaywallState.PlanSelection
                val body = if (planSelection.hasFreeTrial) {
                    // Trial length is the days of the first price in the trial offer; a 14-day
                    // trial shows 14.
                    val freeTrialDays = planSelection.freeTrialOffer?.prices?.firstOrNull()?.period?.days
                    // Throws if the offer has no prices or no day count, even though hasFreeTrial
                    // was true.
                    localizedString(R.string.become_pro_hero_body_free_trial_available, freeTrialDays!!)
                } else {
                    localizedString(R.string.become_pro_hero_body)
                }
                HeroProFeatureContent(
                    title = title,
                    description = body,
                )
            }

            is PaywallType.ProFeatureLimitation -> {
                // The feature title embeds the limited tool's own localized name.
                val title = localizedString(
                    R.string.become_pro_hero_title_pro_feature,
                    localizedString(type.limitedTool.titleRes),
                )
                val planSelection = state as PaywallState.PlanSelection
                val body = if (planSelection.hasFreeTrial) {
                    val freeTrialDays = planSelection.freeTrialOffer?.prices?.firstOrNull()?.period?.days
                    localizedString(R.string.become_pro_hero_body_free_trial_available, freeTrialDays!!)
                } else {
                    localizedString(R.string.become_pro_hero_body)
                }
                HeroProFeatureContent(
                    title = title,
                    description = body,
                )
            }

            is PaywallType.Subscribe -> {
                val planSelection = state as PaywallState.PlanSelection
                // Without a trial the subscribe case shows resubscribe wording.
                if (planSelection.hasFreeTrial) {
                    // As above, the non-null assertion below throws if the trial offer has no
                    // first price.
                    val freeTrialDays = planSelection.freeTrialOffer?.prices?.firstOrNull()?.period?.days
                    HeroFreeTrialReminderContent(
                        title = localizedString(R.string.free_trial_hero_title, freeTrialDays!!),
                        description = localizedString(R.string.free_trial_hero_body),
                    )
                } else {
                    HeroResubscribeContent(
                        title = localizedString(R.string.become_pro_hero_title_resubscribe),
                        description = localizedString(R.string.become_pro_hero_body),
                    )
                }
            }
        }
}
