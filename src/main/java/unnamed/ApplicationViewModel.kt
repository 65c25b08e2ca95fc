package unnamed

import android.app.Application

open class ApplicationViewModel(
    private val application: Application
) : BaseViewModel() {

    /**
     * This is an unchecked cast. Asking for the wrong T fails with ClassCastException where the
     * caller uses the result.
     */
    open fun <T : Application> getApplication(): T {
        @Suppress("UNCHECKED_CAST")
        return application as T
    }
}
