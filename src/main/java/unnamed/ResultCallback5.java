package unnamed;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * Receives either the HTTP response or the IOException of one request.
 */
public interface ResultCallback5 {

    void onSuccess(@NotNull HttpResponse response);

    void onError(@NotNull IOException exception);
}
