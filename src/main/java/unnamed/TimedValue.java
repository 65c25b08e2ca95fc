package unnamed;

public final class TimedValue {
    public boolean consumed;
    public final String key;
    public final boolean pinned;
    public final long timestampMillis;
    public final long ttlMillis;
    public final String value;

    public TimedValue(String str, String str2, long j, boolean z, long j2) {
        this.key = str;
        this.value = str2;
        this.timestampMillis = j;
        this.consumed = false;
        this.pinned = z;
        this.ttlMillis = j2;
    }

    public TimedValue(long j, String str, String str2) {
        this(str, str2, j, false, 0);
    }
}
