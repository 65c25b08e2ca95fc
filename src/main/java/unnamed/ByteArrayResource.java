package unnamed;

import androidx.annotation.NonNull;

public final class ByteArrayResource implements Resource<byte[]> {
    public final byte[] data;

    public ByteArrayResource(byte[] data) {
        // Null data is rejected here, so get and getSize can read the array without checks.
        ViewModelScope.checkNotNull(data, "Argument must not be null");
        this.data = data;
    }

    @Override
    @NonNull
    public final Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    @NonNull
    public final Object get() {
        return this.data;
    }

    @Override
    public final int getSize() {
        return this.data.length;
    }

    /**
     * There is nothing to release; the array is simply dropped.
     */
    @Override
    public final void recycle() {
    }
}
