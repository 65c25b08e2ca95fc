/*
 * Converts dp to rounded pixels by the system density: 10 dp at density 2.75 gives 28 px.
 */
package unnamed

import android.content.res.Resources
import kotlin.math.roundToInt

object DensityUtils {
    /** [dp] in pixels of this device's screen. */
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
}
