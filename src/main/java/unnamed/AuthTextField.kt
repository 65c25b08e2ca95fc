/*
 * Wraps Material 3's TextField for the auth forms, replacing null or non-positive arguments with
 * defaults, and adds icon buttons that clear a field or toggle password visibility.
 */
package unnamed

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation

/** The colour of links in the sign-in and sign-up texts. */
val LinkColor = Color(0xFF1A5FD0)

/** The sign-in and sign-up forms' text field; a line count of 0 keeps the field's default. */
@Composable
fun AuthTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier,
    readOnly: Boolean,
    leadingIcon: (@Composable () -> Unit)?,
    label: @Composable () -> Unit,
    placeholder: @Composable () -> Unit,
    trailingIcon: @Composable () -> Unit,
    supportingText: @Composable () -> Unit,
    isError: Boolean,
    visualTransformation: VisualTransformation?,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions?,
    singleLine: Boolean,
    maxLines: Int,
    minLines: Int,
    interactionSource: MutableInteractionSource?,
    shape: Shape?,
) {
    // A null visual transformation, keyboard actions or shape becomes None, Default or the
    // Material default shape. singleLine forces maxLines to 1 whatever was passed; otherwise a
    // maxLines of 0 or less means unlimited, so 0 gives Int.MAX_VALUE and 5 stays 5. A minLines of
    // 0 or less becomes 1. TextField requires minLines not to exceed the resulting maxLines, so
    // single-line callers must pass a minLines of at most 1.
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        readOnly = readOnly,
        label = label,
        placeholder = placeholder,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        supportingText = supportingText,
        isError = isError,
        visualTransformation = visualTransformation ?: VisualTransformation.None,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions ?: KeyboardActions.Default,
        singleLine = singleLine,
        maxLines = if (singleLine) 1 else maxLines.takeIf { it > 0 } ?: Int.MAX_VALUE,
        minLines = minLines.takeIf { it > 0 } ?: 1,
        interactionSource = interactionSource,
        shape = shape ?: androidx.compose.material3.TextFieldDefaults.shape,
    )
}

/** Empties its field. */
@Composable
fun ClearInputButton(onClick: () -> Unit) {
    // Only reports the tap; the caller's onClick empties the field.
    IconButton(onClick = onClick) { Icon(Icons.Filled.Clear, contentDescription = null) }
}

/** Shows or hides the password. */
@Composable
fun PasswordVisibilityButton(visible: Boolean, onClick: () -> Unit) {
    // The description names what a tap will do: Hide password while visible, Show password
    // otherwise; the icon never changes.
    IconButton(onClick = onClick) { Icon(Icons.Filled.Lock, contentDescription = if (visible) "Hide password" else "Show password") }
}
