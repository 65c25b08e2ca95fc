package unnamed;

public final class BackoffPolicy {
    public static final BackoffPolicy INSTANCE = new BackoffPolicy(0);

    public BackoffPolicy() {
    }

    public BackoffPolicy(int i) {
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BackoffPolicy)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1323275800;
    }

    @Override
    public final String toString() {
        return "policy=0 initial_backoff=30 maximum_backoff=3600";
    }
}
