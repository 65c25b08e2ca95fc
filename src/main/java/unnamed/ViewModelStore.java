package unnamed;

import java.util.Collection;
import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;

public final class ViewModelStore {
    @NotNull
    public final LinkedHashMap map = new LinkedHashMap<>();

    public final void clear() {
        Collection<BaseViewModel> values = this.map.values();
        // Every model is cleared before the map is emptied, so each one is still reachable during
        // its own clear.
        for (BaseViewModel baseViewModel : values) {
            baseViewModel.clear$lifecycle_viewmodel_release();
        }
        this.map.clear();
    }
}
