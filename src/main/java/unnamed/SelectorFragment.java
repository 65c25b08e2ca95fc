package unnamed;

import com.google.android.material.datepicker.d$c;

import java.util.LinkedHashSet;

public abstract class SelectorFragment<S> extends androidx.fragment.app.n {

    /**
     * Keeps insertion order and ignores adding the same listener twice.
     */
    public final LinkedHashSet<OnSelectionChangedListener<S>> listeners = new LinkedHashSet<>();

    public void addListener(d$c uc) {
        listeners.add(uc);
    }
}
