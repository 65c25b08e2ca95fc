package com.dalnezo.app.android.auth

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import com.dalnezo.app.android.R
import kotlinx.coroutines.delay
import unnamed.ActivityArgs
import unnamed.AppCompatActivity
import unnamed.BrowserResultCallback
import unnamed.ColorScheme
import unnamed.CustomTabsIntent
import unnamed.EventBus
import unnamed.StartActivityForResult
import unnamed.Theming
import unnamed.UrlArgs

/**
 * Handles authorization with external providers as the user is redirected to an
 * external browser that is capable of logging in a given provider.
 */
class SocialBrowserActivity : AppCompatActivity() {

    /**
     * Falls back to an empty url when the activity was started without url arguments.
     */
    private val url: UrlArgs by ActivityArgs.navArgs(this, UrlArgs(""))
    private val browserLauncher = registerForActivityResult(StartActivityForResult(), BrowserResultCallback(this, 0))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            // Custom tab color scheme; toolbar and navigation bar colors are forced opaque.
            val colorScheme = ColorScheme(Theming.Colors.resolve(this, R.color.white) or 0xff000000.toInt(), Theming.Colors.resolve(this, R.color.white), Theming.Colors.resolve(this, R.color.white) or 0xff000000.toInt())
            val builder = CustomTabsIntent.Builder()
            val intent = builder.intent
            builder.defaultColorSchemeBundle = colorScheme.toBundle()
            // share state off
            builder.setShareState(2)
            intent.putExtra("android.support.customtabs.extra.ENABLE_URLBAR_HIDING", false)
            intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 0)
            val launchable = builder
                .build()
                .intent.apply {
                    data = Uri.parse(url.url)
                }
            val resolvables = packageManager
                .queryIntentActivities(launchable, PackageManager.MATCH_ALL)

            // Chrome is chosen only if it can handle the intent; otherwise the system picks a
            // browser.
            for (resolvable in resolvables) {
                if (resolvable.activityInfo.packageName == "com.android.chrome") {
                    launchable.setPackage("com.android.chrome")
                    break
                }
            }
            // Throws ActivityNotFoundException when no activity can open the url, which the catch
            // below handles.
            browserLauncher.launch(launchable)
        } catch (ignore: ActivityNotFoundException) {
            // no browser installed
            EventBus.post(this, BrowserEvent.NoBrowser)
            finish()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A redirect with a data string ends the flow; an intent without data is ignored and the
        // activity stays open.
        intent?.dataString?.let {
            EventBus.post(this@SocialBrowserActivity, BrowserEvent.Redirect(it))
            finish()
        }
    }

    // Posts a timeout event after a short delay and closes the activity.
    suspend fun ExternalBrowserLaunchCoroutine() {
        // Waits 100 ms before posting the timeout and closing.
        delay(100)
        EventBus.post(this, BrowserEvent.Timeout)
        finish()
    }

    companion object {
        const val DEFAULT_FLAGS = 0

    }


}
