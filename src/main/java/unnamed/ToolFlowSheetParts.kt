/*
 * Composable building blocks for the tool flow's processing, success and error sheets, plus the
 * colours, text style and composition locals they share. The headers pad below the status bar and
 * the error body pads above the navigation bar, so the sheets draw edge to edge. ToolErrorContent
 * needs a Box, whose scope pins its text to the centre and its button to the bottom.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalnezo.app.android.R

/** The tool flow's settings that ToolFlowStateHost hands its sheets; the flow sets none of its own. */
class ToolFlowConfig

/**
 * Static locals do not track reads, so providing a new value recomposes everything under the
 * provider; each default builds a fresh empty config.
 */
val LocalToolFlowConfig = staticCompositionLocalOf { ToolFlowConfig() }
/**
 * A separate local with the same default, so a value provided for the sheets does not change what
 * LocalToolFlowConfig gives.
 */
val LocalToolFlowSheetConfig = staticCompositionLocalOf { ToolFlowConfig() }

/** The tool flow's sheets' colours: light backgrounds for each step, the result sheet white. */
object ToolColors {
    /**
     * Each colour is read from the app palette once, when ToolColors is first used.
     */
    val Processing = AppColors.proFeatureBackground
    val Success = AppColors.freeTrialBackground
    val Error = AppColors.resubscribeBackground
    val SheetBackground = Color.White
    val TextPrimary = AppColors.textPrimary
}

/** What the processing sheet shows: pictures of the input's and the output's kind, and its title. */
data class ProcessingDetails(@DrawableRes val inputImage: Int, @DrawableRes val outputImage: Int, @StringRes val title: Int)

/**
 * Shared by the success header, the error header and the error title; the error subtitle copies it
 * at 14 sp and normal weight.
 */
private val headerTextStyle = TextStyle(
    color = ToolColors.TextPrimary,
    fontSize = 20.sp,
    fontWeight = FontWeight.Bold,
    textAlign = TextAlign.Center,
    lineHeight = 24.sp,
)

/** The processing sheet's header: how far the tool has come. */
@Composable
fun ProgressIndicator(progress: Float) {
    /**
     * statusBarsPadding comes first, so the 24 dp margin starts below the status bar rather than
     * overlapping it.
     */
    LinearProgressIndicator(progress = { progress }, modifier = Modifier.statusBarsPadding().padding(24.dp).fillMaxWidth())
}

/** The success sheet's header: a check mark over its title. */
@Composable
fun ToolSuccessHeader() {
    Column(
        modifier = Modifier.fillMaxWidth().statusBarsPadding().padding(top = 24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A fixed 64 dp check mark; it is decorative, so it has no content description.
        Image(painterResource(R.drawable.tool_flow_sucess_checkmark), contentDescription = null, modifier = Modifier.size(64.dp))
        Text(stringResource(R.string.tool_result_success_title), style = headerTextStyle)
    }
}

/** The error sheet's header: that the tool failed. */
@Composable
fun ToolErrorHeader() {
    // Same status bar offset and 24 dp top margin as the success header, so both sheets' titles
    // line up.
    Text(
        stringResource(R.string.document_tool_error),
        modifier = Modifier.fillMaxWidth().statusBarsPadding().padding(top = 24.dp),
        style = headerTextStyle,
    )
}

/**
 * The error sheet's body: its picture, [title] and [subtitle] in the middle, and at the bottom the retry button
 * when [showPrimaryAction], else the close button.
 */
@Composable
fun BoxScope.ToolErrorContent(
    title: String,
    subtitle: String,
    showPrimaryAction: Boolean,
    onClose: () -> Unit,
    onPrimaryAction: () -> Unit,
) {
    // Centred in the Box; the vertical arrangement keeps the picture and the text block centred
    // together as one group, 24 dp apart.
    Column(
        modifier = Modifier.align(Alignment.Center).padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A 120 by 168 dp picture, decorative, with no description.
        Image(painterResource(R.drawable.tool_flow_error_hero), contentDescription = null, modifier = Modifier.size(120.dp, 168.dp))
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(title, Modifier.fillMaxWidth(), style = headerTextStyle)
            // The subtitle style is derived from the header style, so it keeps the header's colour
            // and centring.
            val message = headerTextStyle.copy(fontSize = 14.sp, fontWeight = FontWeight.Normal, lineHeight = 18.sp)
            Text(subtitle, Modifier.fillMaxWidth(), style = message)
        }
    }
    // Pinned to the bottom; navigationBarsPadding comes before the margins, so the button stays 16
    // dp above the navigation bar.
    Box(Modifier.align(Alignment.BottomCenter).navigationBarsPadding().padding(start = 24.dp, end = 24.dp, bottom = 16.dp)) {
        // Label and action come from the same flag, so the retry text always runs onPrimaryAction
        // and the close text always runs onClose.
        PrimaryButton(
            text = stringResource(if (showPrimaryAction) R.string.tool_result_action_retry else R.string.tool_result_action_close),
            modifier = Modifier.fillMaxWidth(),
            onClick = if (showPrimaryAction) onPrimaryAction else onClose,
        )
    }
}

/** Puts the overlay art at the top centre, a status bar's height (24 dp in [density]'s pixels) down. */
class DensityAwareAlignment(private val density: Density) : Alignment {
    /**
     * Centres horizontally and offsets by 24 dp converted to pixels. A space of 1080 and a size of
     * 600 give x 240, and at density 2.75 y is 66. An odd gap rounds down, so 481 gives 240, and
     * layout direction makes no difference since the result is centred.
     */
    override fun align(size: IntSize, space: IntSize, layoutDirection: LayoutDirection) =
        IntOffset((space.width - size.width) / 2, with(density) { 24.dp.roundToPx() })
}
