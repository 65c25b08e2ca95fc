package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dalnezo.app.android.R
import java.time.Period

@Composable fun PlanOption(
    name: String,
    billingPeriod: Period,
    price: String,
    pricePerMonth: String,
    modifier: Modifier = Modifier,
    selected: Boolean,
    discount: Int?,
    onSelected: () -> Unit
) {
    Row(
        modifier
            .heightIn(min = 96.dp)
            .border(1.dp, if (selected) accentColor else outlineColor, RoundedCornerShape(4.dp))
            .background(if (selected) selectedBackgroundColor else surfaceColor, RoundedCornerShape(4.dp))
            .clip(RoundedCornerShape(4.dp))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(color = accentColor),
                onClick = onSelected
            )
            .padding(8.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            Modifier.weight(1f).padding(8.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.Start
        ) {
            // The discount badge appears only when a discount is given; zero still shows a badge.
            if (discount != null) {
                Text(
                    stringResource(R.string.payment_subscription_period_discount_percentage, discount),
                    Modifier.background(badgeBackgroundColor, RoundedCornerShape(4.dp)).padding(horizontal = 8.dp, vertical = 4.dp),
                    style = TextStyle(color = badgeTextColor, fontSize = 14.sp, fontWeight = FontWeight(400), textAlign = TextAlign.Center, lineHeight = 20.sp)
                )
            }
            Text(
                stringResource(R.string.payment_subscription_period_price_monthly, name, pricePerMonth),
                style = TextStyle(color = primaryTextColor, fontSize = 14.sp, fontWeight = FontWeight(600), lineHeight = 20.sp)
            )
            Text(
                stringResource(R.string.payment_subscription_period_price, price, if (billingPeriod.toTotalMonths().toInt() / 12 == 1) {
                    stringResource(R.string.payment_subscription_period_billing_period_per_year)
                } else if (billingPeriod.toTotalMonths().toInt() % 12 == 1) {
                    stringResource(R.string.payment_subscription_period_billing_period_per_month)
                } else if (billingPeriod.days == 7) {
                    stringResource(R.string.payment_subscription_period_billing_period_per_week)
                } else {
                    ""
                }),
                style = TextStyle(color = secondaryTextColor, fontSize = 14.sp, fontWeight = FontWeight(400), lineHeight = 20.sp)
            )
        }
        // Removes the minimum touch-target padding so the radio button does not add height; the
        // whole row is already clickable.
        CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified) {
            // The radio button and the row both call onSelected, so tapping either selects the
            // plan.
            RadioButton(selected = selected, onClick = onSelected)
        }
    }
}
