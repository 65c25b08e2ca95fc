package unnamed

import android.util.Log
import android.view.View

class LifecycleBinder : ViewStarter, TransferFunction, FailureListener {

    companion object {
        @JvmStatic
        fun createLogger(name: String): LoggerHandle {
            // The name is validated, but the handle returned is always LoggerHandle(0) and does
            // not depend on it.
            NameValidator.validate(name)
            return LoggerHandle(0)
        }
    }

    override fun attachLifecycle(view: View, block: () -> Unit) {
        // Sets the lifecycle owner and registers it as an attach listener before block runs, so
        // block sees the view already bound.
        val lifecycleOwner = AttachedLifecycleOwner(ViewTreeHelper::findParentViewTreeLifecycle)
        view.setLifecycleOwner(lifecycleOwner)
        view.addOnAttachStateChangeListener(lifecycleOwner)
        block()
    }

    override fun transformValue(d: Double): Double {
        return TransferFunctions.evaluate(TransferFunctions.defaultParams, d)
    }

    override fun logSettingsError(e: Exception) {
        Log.e("FirebaseCrashlytics", "Error fetching settings.", e)
    }
}
