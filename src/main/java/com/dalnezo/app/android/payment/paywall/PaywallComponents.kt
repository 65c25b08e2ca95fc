package com.dalnezo.app.android.payment.paywall

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalnezo.app.android.R
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import unnamed.ColorTokens
import kotlinx.datetime.LocalDateTime
import unnamed.SystemBarsStyle
import androidx.compose.foundation.layout.WindowInsets
import kotlinx.datetime.toJavaLocalDate

@Composable
internal fun PaywallScaffold(
    screen: PaywallScreen,
    state: PaywallScreen.PaywallState,
    modifier: Modifier,
) {
    // Sets the system bar style before the scaffold draws; the argument is passed as a bare flag
    // whose meaning lives in SystemBarsStyle.
    SystemBarsStyle(true)
    // Content insets are zeroed, so the scaffold never pads for system bars and the content must
    // handle its own insets; the padding value pd is not used.
    Scaffold(
        modifier = modifier,
        containerColor = ColorTokens.background,
        contentWindowInsets = WindowInsets(0),
    ) { pd ->
        PaywallContent2(
            state = state,
            screen = screen,
        )
    }
}

@Composable
internal fun ErrorContent(
    message: String,
    secondary: String,
    modifier: Modifier,
) {
    // Centers the image and text block vertically with 24dp between them, so the error state sits
    // mid-screen whatever the height.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Decorative only: a null content description keeps screen readers on the message text.
        Image(
            painter = painterResource(R.drawable.plans_loading_failed),
            contentDescription = null,
            modifier = Modifier,
        )
        // Title and secondary line are grouped with a tighter 12dp gap than the outer spacing.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = message,
                style = TextStyle(
                    color = ColorTokens.textPrimary,
                    fontSize = 18.sp,
                    fontWeight = FontWeight(600),
                    textAlign = TextAlign.Center,
                    lineHeight = 22.sp,
                ),
            )
            Text(
                text = secondary,
                style = TextStyle(
                    color = ColorTokens.textSecondary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    textAlign = TextAlign.Center,
                    lineHeight = 18.sp,
                ),
            )
        }
    }
}

/**
 * Formats with the device's default locale and the MEDIUM style, so output differs by locale and
 * is meant for display only; do not parse it back.
 */
fun LocalDateTime.formatMediumDate(): String {
    // A formatter is built on every call; keep the call off hot loops if many dates are shown.
    val formatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
    return date.toJavaLocalDate().format(formatter)
}
