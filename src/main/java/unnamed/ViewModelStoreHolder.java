package unnamed;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * Always returns the store given at construction.
 */
public final class ViewModelStoreHolder implements ViewModelStoreOwner {
    public final ViewModelStore store;

    public ViewModelStoreHolder(ViewModelStore store) {
        this.store = store;
    }

    @Override
    public final ViewModelStore getViewModelStore() {
        return this.store;
    }
}
