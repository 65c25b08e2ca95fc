package unnamed

import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

val defaultHeight = 48.dp

/**
 * Renders a single space so the empty field keeps the height of one line of the placeholder style.
 */
@Composable
fun PlaceholderText(style: TextStyle, modifier: Modifier = Modifier) {
    Text(text = " ", modifier = modifier.fillMaxWidth(), style = style)
}

@Composable
@Suppress("LongParameterList")
fun TextFieldContent(
    value: String,
    onValueChange: (String) -> Unit,
    keyboardType: KeyboardType,
    configurations: Configurations,
    visualTransformation: VisualTransformation,
    isBgColorToBeHints: Boolean,
    enabled: Boolean,
    modifier: Modifier
) {
    // Set from the text field's focus callback, so "pressed" here means focused.
    var isPressed by remember { mutableStateOf(false) }
    val interactionSource = remember { MutableInteractionSource() }
    // Picks the look of the field from its current state
    val textColor1 by remember(value, isPressed, isBgColorToBeHints, enabled) {
        mutableStateOf(
            when {
                // A disabled field ignores hint and focus and only tells an empty value from a
                // filled one.
                !enabled -> if (value.isEmpty()) configurations.placeholder else configurations.input
                // The hint look wins over focus and over an empty value while the field is
                // enabled.
                isBgColorToBeHints -> configurations.hint
                isPressed -> configurations.pressed
                value.isEmpty() -> configurations.placeholder
                else -> configurations.input
            }
        )
    }
    // Both styles are centred, and are rebuilt only when the chosen configuration's style changes.
    val textColor = remember(textColor1.textStyle) {
        textColor1.textStyle.copy(textAlign = TextAlign.Center)
    }
    val placeholderTextStyle = remember(textColor1.placeholderStyle) {
        textColor1.placeholderStyle.copy(textAlign = TextAlign.Center)
    }
    // The border and shape follow the chosen configuration, so a focus or value change can restyle
    // the frame.
    Surface(
        modifier = modifier
            .defaultMinSize(minHeight = defaultHeight)
            .border(width = textColor1.borderWidth, color = textColor1.borderColor, shape = textColor1.shape),
        shape = textColor1.shape,
        color = Color.Transparent,
        contentColor = Color.Transparent,
        elevation = configurations.elevation
    ) {
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .onFocusChanged { isPressed = it.isFocused },
            enabled = enabled,
            textStyle = textColor,
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
            visualTransformation = visualTransformation,
            interactionSource = interactionSource,
            decorationBox = { innerTextField ->
                Box {
                    // The placeholder is drawn under the inner text field only while the value is
                    // empty.
                    if (value.isEmpty()) {
                        PlaceholderText(placeholderTextStyle)
                    }
                    innerTextField()
                }
            }
        )
    }
}
