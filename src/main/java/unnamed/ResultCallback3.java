package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * The result is never null.
 */
public interface ResultCallback3<Result> {

    void onResult(@NotNull Result result);
}
