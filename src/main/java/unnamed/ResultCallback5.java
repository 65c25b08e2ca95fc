package unnamed;

import okhttp3.Response;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * Receives either the HTTP response or the IOException of one request.
 */
public interface ResultCallback5 {

    void onSuccess(@NotNull Response response);

    void onError(@NotNull IOException exception);
}
