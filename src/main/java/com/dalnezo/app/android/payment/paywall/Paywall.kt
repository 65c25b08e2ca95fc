/*
 * Draws the paywall. Paywall hands the screen to PaywallScaffold, and PaywallContent2 shows a
 * spinner, an error message or the plan list, depending on the state. The plan list compares plans
 * by price per month and marks each cheaper plan with its discount against the dearest one. Plan
 * changes and the confirm tap go back through the state's eventSink.
 */
package com.dalnezo.app.android.payment.paywall

import android.icu.text.NumberFormat
import android.icu.util.Currency
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalnezo.app.android.R
import com.dalnezo.app.android.payment.PaymentPlan
import java.time.Period
import kotlin.math.roundToInt
import kotlinx.datetime.Clock
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import unnamed.ColorTokens
import unnamed.PlanOption
import unnamed.localizedString

/** The paywall screen for [state]. */
@Composable
fun Paywall(screen: PaywallScreen, state: PaywallScreen.PaywallState, modifier: Modifier) =
    PaywallScaffold(screen = screen, state = state, modifier = modifier)

@Composable
internal fun PaywallContent2(state: PaywallScreen.PaywallState, screen: PaywallScreen) {
    when (state) {
        PaywallScreen.PaywallState.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
        PaywallScreen.PaywallState.PlansNotAvailable -> ErrorContent(
            message = localizedString(R.string.paywall_plans_not_available_title),
            secondary = localizedString(R.string.paywall_plans_not_available_body),
            modifier = Modifier.fillMaxSize().padding(24.dp),
        )
        is PaywallScreen.PaywallState.PlanSelection -> PlanSelectionContent(state, screen)
    }
}

@Composable
private fun PlanSelectionContent(state: PaywallScreen.PaywallState.PlanSelection, screen: PaywallScreen) {
    // A free trial's first charge falls on the day after the trial's length from today.
    val trialDays = state.freeTrialOffer?.prices?.firstOrNull()?.period?.days ?: 0
    // rememberUpdatedState gets a fresh date on every recomposition, so PriceDisclaimer reads the
    // current one. Only the days part of the trial's period counts: a P7D trial puts the date a
    // week from now, and no trial leaves it at now.
    val firstCharge = rememberUpdatedState(
        Clock.System.now().plus(DatePeriod(days = trialDays), TimeZone.currentSystemDefault())
    )
    // maxOf throws on an empty plan list.
    val dearestPerMonth = state.plans.maxOf { it.pricePerMonth() }
    Column(Modifier.fillMaxSize()) {
        LazyColumn(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // The hero and disclaimer builders return item content, which is invoked here inside
            // the list's item scope.
            item { ProHeroContent(state, screen).invoke(this) }
            items(state.plans) { plan ->
                val discount = (100 * (1 - plan.pricePerMonth() / dearestPerMonth)).roundToInt().takeIf { it > 0 }
                // Discount example: 59.99 a year is 4.9992 a month. Against a dearest plan of 9.99
                // a month, that is 100 × (1 − 0.50042) ≈ 49.96, shown as 50. The dearest plan
                // itself rounds to 0 and gets no badge.
                PlanOption(
                    name = plan.title,
                    billingPeriod = plan.details.price.period,
                    price = plan.details.price.formatted,
                    pricePerMonth = format(plan.pricePerMonth(), plan.details.price.currencyCode),
                    modifier = Modifier.padding(horizontal = 24.dp),
                    selected = plan == state.selectedPlan,
                    discount = discount,
                    onSelected = { state.eventSink(PaywallScreen.PaywallState.PlanSelection.PlanSelectionEvent.PlanChanged(plan)) },
                )
            }
            item { PriceDisclaimer(state, firstCharge).invoke(this) }
            items(PaywallScreen.REVIEWS) { review ->
                Text(
                    "“${review.quote}” — ${review.author}",
                    Modifier.padding(horizontal = 24.dp),
                    style = TextStyle(color = ColorTokens.textSecondary, fontSize = 14.sp),
                )
            }
        }
        Button(
            onClick = { state.eventSink(PaywallScreen.PaywallState.PlanSelection.PlanSelectionEvent.PlanSelectionConfirmed) },
            modifier = Modifier.fillMaxWidth().padding(24.dp),
            // While the store's purchase flow runs, the plan can't be confirmed again.
            enabled = state !is PaywallScreen.PaywallState.PlanSelection.Subscribing,
        ) {
            Text(localizedString(if (state.hasFreeTrial) R.string.paywall_button_start_free_trial else R.string.paywall_button_subscribe))
        }
    }
}

/**
 * Divides the price by the period's length in months: a yearly 59.99 over 12 months gives 4.9992,
 * and a 7-day price of 2.10 gives 9.0.
 */
private fun PaymentPlan.pricePerMonth(): Double = details.price.amount / details.price.period.months()

/** Whole months of the period; a period of days alone counts as the part of a month it covers. */
private fun Period.months(): Double = if (toTotalMonths() > 0) toTotalMonths().toDouble() else days / 30.0

/**
 * Uses the device locale's currency format with the plan's currency, capped at two decimals, so
 * 4.9992 in USD shows as $5.00 in a US locale.
 */
private fun format(amount: Double, currencyCode: String): String = NumberFormat.getCurrencyInstance().apply {
    maximumFractionDigits = 2
    currency = Currency.getInstance(currencyCode)
}.format(amount)
