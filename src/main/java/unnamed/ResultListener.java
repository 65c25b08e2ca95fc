package unnamed;

import androidx.annotation.NonNull;

public interface ResultListener {
    /**
     * The result is declared non-null.
     */
    void onResult(@NonNull TaskResult result);
}
