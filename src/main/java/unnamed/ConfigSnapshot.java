package unnamed;

/**
 * Immutable record of one snapshot: a timestamp, priority, flags, coordinates and accuracy, all
 * fixed at construction.
 */
public final class ConfigSnapshot {
    public ConfigSnapshot(long timestamp, ConfigSnapshot.Priority priority, ConfigSnapshot.Flags flags, double latitude, double longitude, int accuracy) {
        this.timestamp = timestamp;
        this.priority = priority;
        this.flags = flags;
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }

    public final long timestamp;
    public final ConfigSnapshot.Priority priority;
    public final ConfigSnapshot.Flags flags;
    public final double latitude;
    public final double longitude;
    public final int accuracy;

    /**
     * Wraps a single int value; the constructor puts no range check on it.
     */
    public static final class Priority {
        public Priority(int value) {
            this.value = value;
        }

        public final int value;
    }

    /**
     * Three independent booleans, stored exactly as passed.
     */
    public static final class Flags {
        public Flags(boolean flagOne, boolean flagTwo, boolean flagThree) {
            super();
            this.flagOne = flagOne;
            this.flagTwo = flagTwo;
            this.flagThree = flagThree;
        }

        public final boolean flagOne;
        public final boolean flagTwo;
        public final boolean flagThree;
    }
}
