package unnamed;

import org.jetbrains.annotations.NotNull;

public final class DeltaCounter {
    public int count = 0;

    public DeltaCounter() {
        this(0);
    }

    public DeltaCounter(int i) {
    }

    @Override
    @NotNull
    public final String toString() {
        return "DeltaCounter(count=" + this.count + ')';

    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof DeltaCounter)) {
            return false;
        }
        return this.count == ((DeltaCounter)object).count;
    }

    @Override
    public final int hashCode() {
        return this.count;

    }
}
