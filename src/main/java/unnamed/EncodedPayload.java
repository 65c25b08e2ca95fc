package unnamed;

import androidx.annotation.NonNull;

/**
 * A byte payload with a type code and a flag; the array is stored as given.
 */
public final class EncodedPayload {
    public final int type;
    public final byte[] data;
    public final boolean flag;

    public EncodedPayload(@NonNull byte[] data, boolean flag, @NonNull int type) {
        this.type = type;
        this.data = data;
        this.flag = flag;
    }
}
