package unnamed

import android.content.Context

class ScreenNavigator(val context: Context) : ScreenHandler {
    /**
     * Only ActivityScreen is handled. Any other screen returns false so another handler can take
     * it.
     */
    override fun navigate(screen: Screen): Boolean {
        return when (screen) {
            is ActivityScreen -> {
                context.startActivity(screen.intent, screen.options)
                true
            }
            else -> false
        }
    }
}
