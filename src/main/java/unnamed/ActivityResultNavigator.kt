package unnamed

import android.app.Activity
import android.content.Intent

inline fun <reified A : Navigation.ArgsContract> Intent.getNavArgs(): A? {
    // Returns null when the intent has no nav_args extra.
    return getParcelableExtra("nav_args")
}

inline fun ComponentActivity.setNavResult(result: Navigation.ResultContract) {
    setResult(Activity.RESULT_CANCELED, result.intent)
}

inline fun Activity.setActivityNavResult(result: Navigation.ResultContract) {
    // Reports RESULT_OK with the result's intent as data.
    setResult(Activity.RESULT_OK, result.intent)
}
