package unnamed

import androidx.browser.customtabs.CustomTabsIntent

import android.app.Activity
import android.content.Intent
import androidx.core.net.toUri

fun Activity.openPlayStore() {
    val packageName = this.packageName
    runCatching {
        // Tries the store app first; if no handler accepts the market link, falls back to the web
        // store page in a custom tab.
        startActivity(Intent(Intent.ACTION_VIEW, "market://details?id=$packageName".toUri()))
    }.onFailure {
        // A failure of the fallback is also swallowed, so this never throws.
        runCatching {
            val customTabsIntent = CustomTabsIntent
                .Builder()
                .build()
                .apply {
                    intent.data = "https://play.google.com/store/apps/details?id=$packageName".toUri()
                }
            startActivity(customTabsIntent.intent, customTabsIntent.startAnimationBundle)
        }
    }
}
