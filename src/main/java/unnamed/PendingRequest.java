package unnamed;

import java.util.Objects;

public final class PendingRequest {
    public Object payload;
    public int status;
    public long startTime;
    public int flags;
    public final ClientSession owner;

    public PendingRequest(final ClientSession owner) {
        // The owner is required, so a null owner throws NullPointerException here.
        this.owner = Objects.requireNonNull(owner);
    }
}
