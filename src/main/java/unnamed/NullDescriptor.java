package unnamed;

import org.jetbrains.annotations.NotNull;

public final class NullDescriptor<W> implements Describable {

    @Override
    @NotNull
    public final String describe() {
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NullDescriptor)) {
            return false;
        }
        ((NullDescriptor) obj).getClass();
        return true;
    }

    @Override
    public final int hashCode() {
        // hashCode always throws, so instances cannot serve as hash keys.
        throw null;
    }

    @Override
    @NotNull
    public final String toString() {
        return StringUtils.concat(new StringBuilder(), super.toString(), ": null");
    }
}
