package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras

class CloseableViewModel : ViewModel() {
    /**
     * The map keeps insertion order, so onCleared clears the stores in the order they were added.
     */
    val closeables = LinkedHashMap<Any, ViewModelStore>()

    override fun onCleared() {
        closeables.forEach { (_, value) ->
            value.clear()
        }
    }

    /**
     * Ignores modelClass and extras and always builds a CloseableViewModel. The unchecked cast
     * only holds when that class is the one requested.
     */
    object Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return CloseableViewModel() as T
        }

        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            return create(modelClass)
        }
    }
}
