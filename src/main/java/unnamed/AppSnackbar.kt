/*
 * Screens show a message through whatever AppSnackbar the composition provides under
 * LocalAppSnackbar. When none is provided, an inline default lays out the text in the theme's
 * error color beside an optional text button.
 */
package unnamed

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** An action offered with a message. */
class SnackbarAction(val label: String, val onClick: () -> Unit)

/** Shows the screens' messages that belong to no field. */
interface AppSnackbar {
    @Composable
    fun Show(message: String, action: SnackbarAction? = null)
}

/** The default host shows the message where it is called, with its action beside it. */
val LocalAppSnackbar = staticCompositionLocalOf<AppSnackbar> {
    object : AppSnackbar {
        @Composable
        override fun Show(message: String, action: SnackbarAction?) {
            Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(message, color = MaterialTheme.colorScheme.error)
                // The button appears only when an action is given, and a click runs that action's
                // onClick directly.
                if (action != null) TextButton(onClick = action.onClick) { Text(action.label) }
            }
        }
    }
}
