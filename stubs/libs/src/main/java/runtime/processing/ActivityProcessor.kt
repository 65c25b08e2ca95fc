// Stand-in for an outside library's activity processor (package runtime.processing), which no served package has.
// The home activity hands itself over first thing in onCreate; this stand-in does nothing with it.
package runtime.processing

import android.app.Activity

object ActivityProcessor {
    fun process(activity: Activity) = Unit
}
