package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Implemented by objects that expose a root view.
 */
public interface HasRootView {

    /**
     * Provides access to the root view.
     */
    @NonNull
    View getRoot();

}
