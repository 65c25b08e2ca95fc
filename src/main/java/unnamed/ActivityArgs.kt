/*
 * Reads the launch arguments lazily, on first access. Intents without them fall back to the given
 * default instead of failing.
 */
package unnamed

import android.app.Activity
import android.os.Parcelable

/** The arguments the activity was launched with (ActivityContract's "nav_args"), or [default]. */
fun <A : Parcelable> Activity.args(default: A): Lazy<A> = lazy {
    @Suppress("DEPRECATION")
    intent.getParcelableExtra<A>("nav_args") ?: default
}
