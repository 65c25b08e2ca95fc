package com.dalnezo.app.android.payment.paywall

import android.icu.text.NumberFormat
import android.icu.util.Currency
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dalnezo.app.android.R
import unnamed.BindingInflater
import unnamed.ColorTokens
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import unnamed.localizedString
import unnamed.spOf
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

class PriceDisclaimer(
    val state: PaywallScreen.PaywallState,
    val account: State<Instant>,
) : BindingInflater {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Throws if the state is not PlanSelection; callers must only show this once plans are
        // loaded.
        val planSelection = (state as PaywallScreen.PaywallState.PlanSelection)
        val price = planSelection.selectedPlan.details.price
        val format = NumberFormat.getCurrencyInstance()
        // Caps at two decimals so a computed amount such as 9.999 shows as 9.99 or 10.00 in the
        // currency format instead of a long tail.
        format.maximumFractionDigits = 2
        format.currency = Currency.getInstance(price.currencyCode)
        val amountString = format.format(price.amount)

        val billingPeriod = when {
            // Integer division: 12 to 23 months all count as yearly, e.g. 12 / 12 == 1, while 24
            // months gives 2 and falls through.
            price.period.months / 12 == 1 -> localizedString(R.string.payment_subscription_period_billing_period_per_year)
            // Checked after the yearly case, so 1 and 13 months read as monthly (13 % 12 == 1) but
            // 12 does not.
            price.period.months % 12 == 1 -> localizedString(R.string.payment_subscription_period_billing_period_per_month)
            // Only an exact 7-day period counts as weekly; any other period gets an empty billing
            // text.
            price.period.days == 7 -> localizedString(R.string.payment_subscription_period_billing_period_per_week)
            else -> ""
        }

        val disclaimer = when (planSelection.hasFreeTrial) {
            true -> {
                // The trial variant adds the account value formatted as a medium date in the
                // current time zone.
                localizedString(
                    R.string.payment_subsribe_charge_free_trial_disclaimer,
                    amountString,
                    billingPeriod,
                    account.value.toLocalDateTime(TimeZone.currentSystemDefault()).formatMediumDate(),
                )
            }

            false -> localizedString(R.string.payment_subscbie_chargde_disclaimer, amountString, billingPeriod)
        }

        Text(
            text = disclaimer,
            modifier = Modifier.widthIn(max = 600.dp).fillMaxWidth().padding(horizontal = 24.dp),
            style = TextStyle(
                color = ColorTokens.BodyText,
                fontSize = spOf(14),
                fontWeight = FontWeight(400),
                lineHeight = spOf(16),
            ),
        )
    }
}
