/*
 * Compose helpers: localizedString reads a string resource for the current configuration with
 * format arguments filled in, and spOf turns a whole number into sp.
 */
package unnamed

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** The string [id] in the current language, formatted with [args]. */
@Composable
fun localizedString(@StringRes id: Int, vararg args: Any): String = stringResource(id, *args)

fun spOf(value: Int): TextUnit = value.sp
