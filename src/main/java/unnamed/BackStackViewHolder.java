package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.squareup.workflow1.ui.container.BackStackContainer;

/**
 * Holds a BackStackContainer together with a view.
 */
public final class BackStackViewHolder {
    
    /**
     * The reference of the BackStackContainer.
     */
    public final BackStackContainer backStackContainer;
    /**
     * The held view.
     */
    public final View view;
    
    public BackStackViewHolder(@NonNull BackStackContainer backStackContainer,
            @NonNull View view) {
        this.backStackContainer = backStackContainer;
        this.view = view;
    }
}
