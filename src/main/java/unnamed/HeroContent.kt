package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.layout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalnezo.app.android.R

/**
 * Pro-feature hero: title, description, then the illustration. The glow is sized by
 * ProFeatureGlowLayout rather than matching the plain box.
 */
@Composable
fun HeroProFeatureContent(
    title: String,
    description: String,
) {
    // Children stack in order: glow first so it sits behind, then the text column, then the
    // decoration drawn on top.
    Box(
        modifier = Modifier.background(AppColors.proFeatureBackground),
        contentAlignment = Alignment.Center,
    ) {
        // Blurred glow behind the content
        Box(
            modifier = cardBackground(
                AppColors.proFeatureGlow,
                Modifier.layout(remember { ProFeatureGlowLayout() }),
            ).matchParentSize()
        )
        Column(
            modifier = Modifier
                .padding(start = 42.dp, top = 16.dp, end = 42.dp)
                .windowInsetsPadding(WindowInsets.statusBars),
            verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.Top),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = title,
                style = TextStyle(
                    color = AppColors.heroText,
                    fontSize = 24.sp,
                    fontWeight = FontWeight(700),
                    textAlign = TextAlign.Center,
                    lineHeight = 24.sp,
                ),
            )

            Text(
                text = description,
                style = TextStyle(
                    color = AppColors.heroText,
                    fontSize = 16.sp,
                    fontWeight = FontWeight(400),
                    textAlign = TextAlign.Center,
                    lineHeight = 20.sp,
                ),
            )

            Image(
                painter = painterResource(id = R.drawable.hero_pro_feature_pdfy),
                contentDescription = null,
                modifier = Modifier.size(180.dp),
            )
        }
        // fillMaxSize lets the decoration span the whole hero; BottomCenter only matters if it
        // ends up smaller than the box.
        HeroDecoration(
            Modifier.fillMaxSize().align(Alignment.BottomCenter),
            1,
            AppColors.proFeatureAccent,
        )
    }
}

/**
 * Free-trial hero: the glow uses the accent colour with no custom layout, so it fills the box
 * exactly.
 */
@Composable
fun HeroFreeTrialReminderContent(
    title: String,
    description: String,
) {
    Box(
        modifier = Modifier.background(AppColors.freeTrialBackground),
        contentAlignment = Alignment.Center,
    ) {
        // Blurred glow behind the content
        Box(
            modifier = cardBackground(AppColors.freeTrialAccent, Modifier).matchParentSize()
        )
        Column(
            modifier = Modifier
                .padding(start = 42.dp, top = 16.dp, end = 42.dp)
                .windowInsetsPadding(WindowInsets.statusBars),
            verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.Top),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = title,
                style = TextStyle(
                    color = AppColors.heroText,
                    fontSize = 24.sp,
                    fontWeight = FontWeight(700),
                    textAlign = TextAlign.Center,
                    lineHeight = 28.sp,
                ),
            )

            Text(
                text = description,
                style = TextStyle(
                    color = AppColors.heroText,
                    fontSize = 16.sp,
                    fontWeight = FontWeight(400),
                    textAlign = TextAlign.Center,
                    lineHeight = 20.sp,
                ),
            )

            // fillMaxSize takes the remaining column height so the stars can be pinned to the
            // bottom while the mascot stays centred.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.hero_free_trial_pdfy),
                    contentDescription = null,
                    modifier = Modifier.size(180.dp),
                )
                // Drawn after the mascot, so the stars overlap it. The bottom padding lifts them
                // 16dp off the box edge.
                Image(
                    painter = painterResource(id = R.drawable.hero_free_trial_stars),
                    contentDescription = null,
                    modifier = Modifier
                        .width(260.19482.dp)
                        .height(104.99995.dp)
                        .padding(bottom = 16.dp)
                        .align(Alignment.BottomCenter),
                )
            }
        }
        HeroDecoration(
            Modifier.fillMaxSize().align(Alignment.BottomCenter),
            1,
            AppColors.freeTrialAccent,
        )
    }
}

/**
 * Resubscribe hero puts the illustration above the text and adds 24dp bottom padding, unlike the
 * other two.
 */
@Composable
fun HeroResubscribeContent(
    title: String,
    description: String,
) {
    Box(
        modifier = Modifier.background(AppColors.resubscribeBackground),
        contentAlignment = Alignment.Center,
    ) {
        // Blurred glow behind the content
        Box(
            modifier = cardBackground(
                AppColors.resubscribeGlow,
                Modifier.layout(remember { GlowLayouts(1) }),
            ).matchParentSize()
        )
        Column(
            modifier = Modifier
                .padding(start = 42.dp, top = 16.dp, end = 42.dp, bottom = 24.dp)
                .windowInsetsPadding(WindowInsets.statusBars),
            verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.Top),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(id = R.drawable.hero_resubscribe_pdfy),
                contentDescription = null,
                modifier = Modifier.size(180.dp),
            )
            Text(
                text = title,
                style = TextStyle(
                    color = AppColors.heroText,
                    fontSize = 24.sp,
                    fontWeight = FontWeight(700),
                    textAlign = TextAlign.Center,
                    lineHeight = 28.sp,
                ),
            )

            Text(
                text = description,
                style = TextStyle(
                    color = AppColors.heroText,
                    fontSize = 16.sp,
                    fontWeight = FontWeight(400),
                    textAlign = TextAlign.Center,
                    lineHeight = 20.sp,
                ),
            )
        }
        HeroDecoration(
            Modifier.fillMaxSize().align(Alignment.BottomCenter),
            1,
            AppColors.resubscribeAccent,
        )
    }
}

/**
 * Appends the glow effect after the caller's modifier, so any layout modifier passed in sizes the
 * area that gets blurred.
 */
fun cardBackground(backgroundColor: Color, modifier: Modifier): Modifier {
    return modifier.then(
        Modifier
            .graphicsLayer(rotationZ = 0f)
            .blur(120.dp, BlurredEdgeTreatment.Unbounded)
            .background(backgroundColor.copy(alpha = 0.3f))
    )
}
