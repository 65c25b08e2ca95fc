package unnamed

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity

inline fun <reified A : ActivityContract.ArgsContract> Intent.getNavArgs(): A? {
    // Returns null when the intent has no nav_args extra.
    return getParcelableExtra("nav_args")
}

inline fun ComponentActivity.setNavResult(result: ActivityContract.ResultContract) {
    setResult(Activity.RESULT_OK, result.getIntent())
}

inline fun Activity.setActivityNavResult(result: ActivityContract.ResultContract) {
    // Reports RESULT_OK with the result's intent as data.
    setResult(Activity.RESULT_OK, result.getIntent())
}
