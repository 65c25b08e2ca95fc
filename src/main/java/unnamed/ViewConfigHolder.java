package unnamed;

import android.view.ViewConfiguration;

import org.jetbrains.annotations.NotNull;

/**
 * Holds one ViewConfiguration so that it can be passed around as a value.
 */
public final class ViewConfigHolder {
    @NotNull
    public final ViewConfiguration viewConfiguration;

    public ViewConfigHolder(@NotNull ViewConfiguration viewConfiguration) {
        this.viewConfiguration = viewConfiguration;
    }
}
