package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dalnezo.app.android.R
import com.dalnezo.app.android.payment.SubscriptionPurchase

/**
 * Wraps a purchase and optional user ID so the screen shows these stored values; the purchase
 * passed to invoke is ignored.
 */
private class SubscriptionLinkingFailed(
    private val purchase: SubscriptionPurchase,
    private val userId: String?
) :
    ComposableContentLambda {
    @Composable
    override fun invoke(
        unused: SubscriptionPurchase,
        navigator: ScreenNavigator
    ) {
        SubscriptionLinkingFailedContent(
            purchase, userId, navigator = navigator
        )
    }
}

@Composable
private fun SubscriptionLinkingFailedContent(
    purchase: SubscriptionPurchase,
    userId: String?,
    navigator: ScreenNavigator
) {

    Column(
        modifier = Modifier.padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Text(
            stringResource(R.string.auth_error_subscription_linking_failed),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium.copy(
                color = AppColors.TextPrimary,
                fontWeight = FontWeight.SemiBold
            )
        )

        Text(
            stringResource(R.string.auth_error_subscription_linking_failed_message),
            color = AppColors.TextSecondary
        )

        // Transaction ID and account token are always shown so the user can quote them to support.
        InfoRow(
            label = "Transaction ID",
            value = purchase.transactionId,
            modifier = Modifier.fillMaxWidth()
        )
        InfoRow(
            label = "Account token",
            value = purchase.accountToken,
            modifier = Modifier.fillMaxWidth()
        )

        // User ID row appears only when a user ID is known; a null ID hides it rather than showing
        // an empty value.
        if (userId != null) {
            InfoRow(
                label = "User ID",
                value = userId,
                modifier = Modifier.fillMaxWidth()
            )
        }

        Spacer(Modifier.height(8.dp))

        // IntrinsicSize.Min height with fillMaxHeight on each button gives both buttons the height
        // of the taller one when a label wraps.
        Row(
            modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.End)
        ) {
            SecondaryButton(
                text = stringResource(R.string.auth_error_subscription_linking_failed_action_cancel),
                modifier = Modifier.fillMaxHeight().wrapContentWidth(),
                onClick = navigator::navigateUp
            )

            // The context is read here, during composition, because LocalContext cannot be read
            // inside the onClick lambda; the click then passes it to contactSupport.
            val context = LocalContext.current
            PrimaryButton(
                text = stringResource(R.string.auth_error_subscription_linking_failed_action_contact_support),
                modifier = Modifier.fillMaxHeight().wrapContentWidth(),
                onClick = { contactSupport(context, purchase, userId, navigator) }
            )
        }
    }
}
