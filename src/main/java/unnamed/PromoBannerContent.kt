package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalnezo.app.android.R

/**
 * Picks one of four string sets, by promo reason and by whether free tasks are enabled.
 */
@Composable
fun promoBanner(state: HomeScreenKey.Promo, modifier: Modifier) {
    // Has no keys, so the strings are chosen once and stay fixed while this call stays in the
    // composition, even if state.reason or state.freeTasksEnabled later change.
    val strings by remember {
        // The when is used as a value, so every PromoReason subtype needs a branch here or this
        // won't compile.
        mutableStateOf(
            when (state.reason) {
                is PromoReason.FreeTrial -> {
                    // Each branch has a separate variant for when free tasks are disabled.
                    if (state.freeTasksEnabled) {
                        PromoStrings(
                            title = R.string.promo_banner_free_trial_title_out_of_free_tasks,
                            body = R.string.promo_banner_free_trial_body_out_of_free_tasks,
                            action = R.string.promo_banner_free_trial_action_out_of_free_tasks,
                        )
                    } else {
                        PromoStrings(
                            title = R.string.promo_banner_free_trial_title_out_of_free_tasks_free_tasks_disabled,
                            body = R.string.promo_banner_free_trial_body_out_of_free_tasks_free_tasks_disabled,
                            action = R.string.promo_banner_free_trial_action_out_of_free_tasks_free_tasks_disabled,
                        )
                    }
                }
                is PromoReason.Standard -> {
                    if (state.freeTasksEnabled) {
                        PromoStrings(
                            title = R.string.promo_banner_title_out_of_free_tasks,
                            body = R.string.promo_banner_body_out_of_free_tasks,
                            action = R.string.promo_banner_action_out_of_free_tasks,
                        )
                    } else {
                        PromoStrings(
                            title = R.string.promo_banner_title_out_of_free_tasks_free_tasks_disabled,
                            body = R.string.promo_banner_body_out_of_free_tasks_free_tasks_disabled,
                            action = R.string.promo_banner_action_out_of_free_tasks_free_tasks_disabled,
                        )
                    }
                }
            }
        )
    }

    // The background image is drawn at reduced alpha over the solid background colour.
    Column(
        modifier = modifier
            .background(AppColors.promoBannerBackground)
            .paint(painterResource(id = R.drawable.promo_banner_background), alpha = 0.7f)
    ) {
        // Title and body are stacked with 8dp between them.
        Column(
            modifier = Modifier.padding(horizontal = 24.dp, vertical = 16.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(
                text = stringResource(strings.title),
                style = TextStyle(
                    color = AppColors.promoBannerTitle,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 20.sp
                )
            )

            Text(
                text = stringResource(strings.body),
                style = TextStyle(
                    color = AppColors.promoBannerBody,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 18.sp,
                )
            )
        }

        // Start padding is half the end padding, and SpaceEvenly shares the remaining width evenly
        // around the image and the button.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 12.dp,
                    end = 24.dp,
                ),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // No content description, so accessibility services skip the image.
            Image(
                painter = painterResource(id = R.drawable.promo_banner_pdfy),
                contentDescription = null,
                modifier = Modifier,
            )

            // Keyed on state, so the same click lambda is reused until state changes and Button
            // isn't handed a new onClick on every recomposition.
            Button(
                onClick = remember(state) { { state.onActionClick() } },
                modifier = Modifier,
                shape = PromoButtonDefaults.shape,
                colors = PromoButtonDefaults.colors(),
            ) {
                Text(text = stringResource(strings.action))
            }
        }
    }
}
