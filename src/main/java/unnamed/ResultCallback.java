package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Receives the result data of an operation.
 */
public interface ResultCallback {
  void onResult(@NotNull ResultData data);
}
