package unnamed

import android.content.res.Configuration
import android.content.res.Resources

/**
 * True only when the night bits of uiMode are set to yes; undefined night mode counts as false.
 */
val NightModeChecker: (Resources) -> Boolean = { resources ->
    resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}
