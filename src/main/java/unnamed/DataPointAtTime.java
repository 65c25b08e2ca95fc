package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * A DataPoint
 */
public final class DataPointAtTime {

    /**
     * Timestamp of the Data Point
     */
    public long time;

    /**
     * Actual Data Point
     */
    public float dataPoint;

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof DataPointAtTime)) return false;
        DataPointAtTime other = (DataPointAtTime) object;
        // Float.compare makes NaN equal to NaN and tells 0.0f apart from -0.0f, which matches
        // Float.hashCode below.
        if (time != other.time) return false;
        return Float.compare(dataPoint, other.dataPoint) == 0;
    }

    @Override
    public final int hashCode() {
        // The usual 31 * h1 + h2 combination, done in long arithmetic and then narrowed to int.
        long time2 = 31 * Long.hashCode(time);
        long dp = Float.hashCode(dataPoint);
        return (int) (time2 + dp);
    }

    @Override
    @NotNull
    public final String toString() {
        return "DataPointAtTime(time=" + time + ", dataPoint=" + dataPoint + ')';
    }
}
