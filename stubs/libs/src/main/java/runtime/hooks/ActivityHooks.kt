// Stand-in for an outside library's activity hooks (package runtime.hooks), which no served package has. The home
// activity attaches itself before its splash screen is installed; this stand-in keeps nothing and changes nothing.
package runtime.hooks

import android.app.Activity

object ActivityHooks {
    fun attach(activity: Activity) = Unit
}
