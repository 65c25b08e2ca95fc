/*
 * Wraps the Material 3 Button at full width, in two forms: a plain one and one that swaps its
 * label for a spinner.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The app's full-width button. */
@Composable
fun AppButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true) {
    // fillMaxWidth is chained after the caller's modifier, so the button fills whatever width the
    // constraints left by that modifier allow.
    Button(onClick = onClick, modifier = modifier.fillMaxWidth(), enabled = enabled) { Text(text) }
}

/** The app's button that shows progress instead of its text while [loading]; it takes no clicks then. */
@Composable
fun AppLoadingButton(text: String, enabled: Boolean, loading: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Disabling while loading keeps repeated taps from firing onClick again.
    Button(onClick = onClick, modifier = modifier.fillMaxWidth(), enabled = enabled && !loading) {
        // The spinner has a fixed 20 dp size and a 2 dp stroke, whatever the text would have
        // measured.
        if (loading) CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp) else Text(text)
    }
}
