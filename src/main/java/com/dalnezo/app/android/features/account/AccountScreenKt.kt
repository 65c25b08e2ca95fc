package com.dalnezo.app.android.features.account

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalnezo.app.android.R
import com.dalnezo.app.android.payment.SubscriptionState
import unnamed.AccountNavigationItem
import unnamed.ColorTokens
import unnamed.LocalSubscriptionAction
import unnamed.PrimaryButton
import unnamed.LetterPainter
import unnamed.accountItems

/**
 * Hosts the account items in a LazyColumn; accountItems adds the rows. The coroutine scope is
 * created once here and passed down, so launched work is tied to this composable's lifetime.
 */
@Composable
fun AccountHeader(state: AccountScreen.ViewState, modifier: Modifier) {
    // The subscription action comes from a composition local, so this screen needs an ancestor
    // that provides LocalSubscriptionAction.
    val subscriptionAction = LocalSubscriptionAction.current
    val scope = rememberCoroutineScope()
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .background(ColorTokens.ScreenBackground, RectangleShape),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        accountItems(state, scope, subscriptionAction)
    }
}

@Composable
fun CreateAccountPrompt(
    modifier: Modifier,
    onCreateAccount: () -> Unit,
    onSignIn: () -> Unit,
) {
    // The card has a fixed width of 400dp, centred inside the padded box. On narrower screens the
    // box's constraints limit it, so it does not overflow.
    Box(modifier.padding(16.dp), contentAlignment = Alignment.Center) {
        Column(
            Modifier
                .background(ColorTokens.CardBackground, RoundedCornerShape(8.dp))
                .width(400.dp)
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.Top),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                stringResource(id = R.string.account_status_action_create_account),
                style = TextStyle(
                    color = ColorTokens.TitleText,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    textAlign = TextAlign.Center,
                    lineHeight = 18.sp,
                ),
            )
            PrimaryButton(
                stringResource(id = R.string.account_status_action_create_account_cta),
                onClick = onCreateAccount,
            )
            // Builds one line: leading text, a space, then a clickable span. Only the appended
            // link text calls onSignIn; taps on the leading words do nothing.
            val signInText = buildAnnotatedString {
                append(stringResource(id = R.string.account_status_action_create_account_cta_sign_in))
                append(" ")
                // The "sign in" string is the link's tag, not visible text. What the user sees
                // comes from the resource appended inside the block.
                withLink(
                    LinkAnnotation.Clickable(
                        "sign in",
                        TextLinkStyles(style = SpanStyle(color = ColorTokens.LinkText)),
                    ) { onSignIn() }
                ) {
                    append(stringResource(id = R.string.account_status_action_create_account_cta_sign_in_link))
                }
            }
            Text(
                text = signInText,
                style = TextStyle(
                    color = ColorTokens.TitleText,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    textAlign = TextAlign.Center,
                    lineHeight = 18.sp,
                ),
            )
        }
    }
}

@Composable
fun AccountLinkPrompt(
    modifier: Modifier,
    onClick: () -> Unit,
) {
    Box(modifier.padding(16.dp), contentAlignment = Alignment.Center) {
        Column(
            Modifier
                .background(ColorTokens.CardBackground, RoundedCornerShape(8.dp))
                .width(400.dp)
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.Top),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                stringResource(id = R.string.account_status_action_link_title),
                style = TextStyle(
                    color = ColorTokens.TitleText,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    textAlign = TextAlign.Center,
                    lineHeight = 18.sp,
                ),
            )
            PrimaryButton(
                stringResource(id = R.string.account_status_action_link_cta),
                onClick = onClick,
            )
        }
    }
}

@Composable
fun AccountMenuItem(
    item: AccountNavigationItem,
    modifier: Modifier = Modifier,
    onClick: (item: AccountNavigationItem) -> Unit
) {
    // The clip comes before clickable, so the ripple stays inside the rounded corners. The
    // background is drawn after clip, so it is rounded too.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .clickable {
                onClick(item)
            }
            .background(ColorTokens.CardBackground, RectangleShape)
            .padding(12.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = item.iconRes),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
        Text(
            text = stringResource(id = item.titleRes),
            modifier = Modifier.weight(1f),
            style = TextStyle(
                color = ColorTokens.BodyText,
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                lineHeight = 18.sp,
            ),
        )
        // The trailing icon is optional. Without it, the title fills the rest of the row.
        item.trailingIconRes?.let {
            Icon(
                painter = painterResource(id = it),
                contentDescription = null
            )
        }
    }
}

@Composable
fun AccountGroupHeader(title: String, modifier: Modifier = Modifier) {
    Text(
        text = title,
        modifier,
        style = TextStyle(
            color = ColorTokens.TitleText,
            fontSize = 14.sp,
            fontWeight = FontWeight(600),
            lineHeight = 18.sp,
        ),
    )
}

@Composable
fun AccountMenuList(
    modifier: Modifier = Modifier,
    items: Set<AccountNavigationItem>,
    onItemClick: (AccountNavigationItem) -> Unit
) {
    Column(
        modifier = modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp, Alignment.Top),
        horizontalAlignment = Alignment.Start,
    ) {
        // The settings group appears only if at least one of its two items is present. This avoids
        // a header with nothing under it.
        if (items.contains(AccountNavigationItem.ManageAccount) || items.contains(AccountNavigationItem.Preferences)) {
            AccountGroupHeader(stringResource(id = R.string.account_navigation_group_settings))
            if (items.contains(AccountNavigationItem.ManageAccount)) {
                AccountMenuItem(item = AccountNavigationItem.ManageAccount, onClick = onItemClick)
            }
            if (items.contains(AccountNavigationItem.Preferences)) {
                AccountMenuItem(item = AccountNavigationItem.Preferences, onClick = onItemClick)
            }
            Spacer(modifier = Modifier.height(8.dp))
        }
        // The help header is always shown, even if the set has no help items, in which case the
        // header stands alone.
        AccountGroupHeader(stringResource(id = R.string.account_navigation_group_help))
        (items - AccountNavigationItem.ManageAccount - AccountNavigationItem.Preferences - AccountNavigationItem.SignOut).forEach {
            AccountMenuItem(item = it, onClick = onItemClick)
        }
        // SignOut always comes last, below a divider, whatever its position in the set.
        if (items.contains(AccountNavigationItem.SignOut)) {
            HorizontalDivider(
                modifier = Modifier
                    .padding(8.dp)
                    .height(1.dp),
                color = ColorTokens.Divider,
            )
            AccountMenuItem(item = AccountNavigationItem.SignOut, onClick = onItemClick)
        }
    }
}

@Composable
fun SubscribePrompt(freeTrialDays: Int?, modifier: Modifier, onSubscribe: () -> Unit) {
    Box(modifier.padding(16.dp), contentAlignment = Alignment.Center) {
        Column(
            Modifier
                .background(ColorTokens.CardBackground, RoundedCornerShape(8.dp))
                .width(400.dp)
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.Top),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                stringResource(id = R.string.account_status_action_subscribe_title),
                style = TextStyle(
                    color = ColorTokens.TitleText,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    textAlign = TextAlign.Center,
                    lineHeight = 18.sp,
                ),
            )
            // A non-null freeTrialDays picks the trial text and is passed as its format argument.
            // For example, 7 fills the days placeholder with 7. Null falls back to the plain
            // subscribe label.
            val ctaText = if (freeTrialDays != null) {
                stringResource(id = R.string.account_status_action_subscribe_cta_free_trial, freeTrialDays)
            } else {
                stringResource(id = R.string.account_status_action_subscribe_cta)
            }
            PrimaryButton(ctaText, onClick = onSubscribe)
        }
    }
}

@Composable
fun AccountHeaderCard(name: String?, subscription: SubscriptionState?, modifier: Modifier) {
    Column(
        modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.Top),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With a name, the avatar is drawn from its first character. With no name, a generic user
        // drawable is used.
        val painter = when (name) {
            // Avatar shows the first letter of the name.
            is String -> {
                // first() throws on an empty string, so a non-null name must not be empty.
                val text = name.first().toString()
                val style = TextStyle(
                    color = Color(0xFFFFFFFF),
                    fontSize = 16.sp,
                    fontWeight = FontWeight(700),
                )
                // The text measurer caches up to 8 layouts. The painter is remembered on its
                // inputs, so it is rebuilt only when the letter, style, colour or measurer
                // changes.
                val textMeasurer = rememberTextMeasurer(cacheSize = 8)
                remember(ColorTokens.AvatarBackground, text, style, textMeasurer) {
                    LetterPainter(ColorTokens.AvatarBackground, text, style, textMeasurer)
                }
            }
            null -> painterResource(id = R.drawable.account_status_user)
        }
        // The 8dp padding is applied after the background, so the glyph or drawable is inset
        // within the 56dp circle.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .size(56.dp)
                .clip(CircleShape)
                .background(ColorTokens.AvatarBackground, RectangleShape)
                .padding(8.dp),
            contentScale = ContentScale.Crop,
        )
        // The name text is shown only when a name exists. In the null case, only the generic
        // avatar appears.
        name?.let {
            Text(
                text = it,
                color = ColorTokens.BodyText,
                style = TextStyle(
                    fontSize = 14.sp,
                    fontWeight = FontWeight(600),
                    textAlign = TextAlign.Center,
                    lineHeight = 18.sp,
                ),
            )
        }
        if (subscription != null && subscription.isSubscribed) {
            Text(
                text = stringResource(id = R.string.account_status_subscription_status_pro).uppercase(),
                color = ColorTokens.TitleText,
                style = TextStyle(
                    fontSize = 12.sp,
                    fontWeight = FontWeight(600),
                    textAlign = TextAlign.Center,
                ),
            )
        }
    }
}
