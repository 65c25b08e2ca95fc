package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel

/**
 * Gives each record its own ViewModelStore, keyed by record.key and kept inside a RecordStores
 * view model.
 */
object RecordViewModelProvider : RecordScopeProvider<Records.Entry> {

    @Composable
    override fun provide(record: Records.Entry): RecordScope {
        val recordStores: RecordStores = viewModel(factory = RecordStores.Factory)
        // The store is created the first time a key is seen and reused after that.
        val master = recordStores.stores.getOrPut(record.key) { ViewModelStore() }

        // Walks up the context wrappers to the hosting activity, if any
        var context: Context = LocalContext.current
        var activity: Activity? = null
        // Activity is null when no activity wraps the context.
        while (context is ContextWrapper) {
            if (context is Activity) {
                activity = context
                break
            }
            context = context.baseContext
        }

        // The cleanup is rebuilt only when the record or its store changes.
        val cleanup = remember(record, master) {
            RecordCleanup(ClearRecordStore(activity, recordStores, record))
        }

        // Composables inside get view models from the record's store rather than the outer owner.
        return remember(master) {
            val values = providedValuesOf(
                arrayOf<ProvidedValue<*>>(LocalViewModelStoreOwner provides RecordStoreOwner(master))
            )
            RecordScope(values, cleanup)
        }
    }
}
