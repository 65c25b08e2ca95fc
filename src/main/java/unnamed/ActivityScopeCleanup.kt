package unnamed

import android.app.Activity

class ActivityScopeCleanup(
    val activity: Activity?,
    val registry: CloseableViewModel,
    val entry: KeyedScope.KeyedEntry,
) : () -> Unit {
    override fun invoke() {
        // During a configuration change the entry's closeables are kept.
        if (activity != null && activity.isChangingConfigurations) {
            return
        }
        val key = entry.key
        // A key that is not present is a no-op.
        registry.closeables.remove(key)?.clear()
    }
}
