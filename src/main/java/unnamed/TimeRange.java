package unnamed;

/**
 * An immutable pair of start and end times; nothing here checks how they are ordered.
 */
public final class TimeRange {
    public final long startTime;
    public final long endTime;

    public TimeRange(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
