package unnamed;

import androidx.annotation.NonNull;

/**
 * Keeps a reference to the service it is given.
 */
public final class ServiceHolder2 {
    public final RemoteService delegate;

    public ServiceHolder2(@NonNull RemoteService service) {
        this.delegate = service;
    }
}
