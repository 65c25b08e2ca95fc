package unnamed;

import androidx.annotation.NonNull;

/**
 * A component with a key, settings, and a code that can be null. It is bound to an executor and a
 * callback.
 */
public interface Configurable extends ComponentInfo {
    @NonNull
    String getKey();

    void bind(@NonNull DirectExecutor executor, @NonNull SessionCallback callback);

    @NonNull
    ComponentSettings getSettings();

    Integer getCode();

    void setListener(@NonNull ComponentListener listener);
}
