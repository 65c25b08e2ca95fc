package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * A value object holding a clock and a map of entries keyed by priority.
 */
public final class SchedulerConfig extends SchedulerSettings {
    public final TimeSource clock;
    public final HashMap values;

    public SchedulerConfig(TimeSource clock, HashMap map) {
        this.clock = clock;
        this.values = map;
    }

    @Override
    public final TimeSource getClock() {
        return this.clock;
    }

    @Override
    public final Map<PriorityLevel, SchedulerSettings.Entry> getValues() {
        return this.values;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof SchedulerSettings) {
            SchedulerSettings other = (SchedulerSettings) obj;
            // Any SchedulerSettings with an equal clock and an equal map is equal to this one.
            if (this.clock.equals(other.getClock()) && this.values.equals(other.getValues())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The clock hash is mixed with 1000003, then XORed with the map hash.
        return ((this.clock.hashCode() ^ 1000003) * 1000003) ^ this.values.hashCode();
    }

    @Override
    public final String toString() {
        return "SchedulerConfig{clock=" + this.clock + ", values=" + this.values + "}";
    }
}
