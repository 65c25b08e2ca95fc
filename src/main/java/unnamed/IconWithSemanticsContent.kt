package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics

@Composable
fun IconWithSemanticsContent(
  colors: IndicatorStyle,
  isSelected: Boolean,
  isEnabled: Boolean,
  colorTransition: ColorValue<WI>,
  label: (@Composable () -> Unit)?,
  clearSemantics: Boolean,
  content: @Composable () -> Unit,
) {
  // A disabled state overrides selection; the selected colour applies only while enabled.
  val color =
    if (isEnabled) {
      if (isSelected) colors.selectedColor else colors.unselectedColor
    } else {
      colors.disabledColor
    }
  val colorVal = ColorAnimations.animateColor(color, colorTransition)
  val semanticsModifier =
    if (label != null && (clearSemantics || isSelected)) {
      Modifier.clearAndSetSemantics {}
    } else {
      Modifier
    }
  Box(modifier = semanticsModifier) {
    // The animated colour becomes the local content colour, so the content picks it up without
    // taking a colour parameter.
    CompositionLocalProvider(ContentColorLocals.localContentColor provides colorVal.value, content)
  }
}
