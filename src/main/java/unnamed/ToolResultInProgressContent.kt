package unnamed

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalnezo.app.android.R

@Composable
internal fun BoxScope.ToolResultInProgressContent(
        progress: Float,
        resources: ProcessingDetails,
        onMoveToBackground: () -> Unit
) {
    Column(Modifier
            .align(Alignment.Center)
            .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally) {
        Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically
        ) {
            // Clamping keeps both alphas in 0.3..1 even for out-of-range progress. Example:
            // progress 0 gives input 1.0 and output 0.3; 0.5 gives 0.65 for both; 1 gives input
            // 0.3 and output 1.0.
            val document: Float = 1 - progress.coerceIn(0f, 1f) * 0.7f
            val result: Float = progress.coerceIn(0f, 1f) * 0.7f + 0.3f
            // A 300 ms tween smooths the jumps between discrete progress updates instead of
            // snapping the fade.
            val documentAlpha: Float by animateFloatAsState(targetValue = document, animationSpec = tween(300), label = "inputAlpha")
            val resultAlpha: Float by animateFloatAsState(targetValue = result, animationSpec = tween(300), label = "outputAlpha")

            Image(painterResource(resources.inputImage), contentDescription = null, modifier = Modifier
                    .width(120.dp)
                    .height(168.dp)
                    .alpha(documentAlpha))
            Icon(Icons.AutoMirrored.Filled.ArrowForward,
                    contentDescription = null,
                    modifier = Modifier
                            .width(24.dp)
                            .height(24.dp)
                            .background(color = ColorTokens.primary, shape = RoundedCornerShape(40))
                            .padding(4.dp),
                    tint = ColorTokens.onPrimary
            )
            Image(painterResource(resources.outputImage), contentDescription = null, modifier = Modifier
                    .width(120.dp)
                    .height(168.dp)
                    .alpha(resultAlpha))
        }
        Column(
                verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.Top),
                horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(stringResource(resources.title), style = TextStyle(
                    color = ColorTokens.primary,
                    fontSize = 20.sp,
                    fontWeight = FontWeight(700),
                    textAlign = TextAlign.Center,
                    lineHeight = 24.sp
            ))
            Text(stringResource(id = R.string.tool_result_action_in_progress_message), style = TextStyle(
                    color = ColorTokens.primary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    textAlign = TextAlign.Center,
                    lineHeight = 18.sp
            ))
        }
    }
    // The 16dp bottom padding is applied outside the navigation bar inset, so the button always
    // sits 16dp above the system bar.
    Box(
            Modifier
                    .padding(bottom = 16.dp)
                    .navigationBarsPadding()
                    .padding(horizontal = 24.dp)
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
    ) {
        // Placed in a separate bottom-aligned box, the button stays anchored to the screen bottom
        // however tall the centered column grows.
        SecondaryButton(
                text = stringResource(id = R.string.tool_result_action_in_progress_move_to_background),
                modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth(),
                onClick = onMoveToBackground
        )
    }
}
