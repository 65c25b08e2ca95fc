package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * A rotary scroll event: the vertical and horizontal scroll deltas in pixels, the uptime at which
 * it happened and the id of the device that generated it.
 */
public final class RotaryScrollEvent {
    public final float verticalScrollPixels;
    public final float horizontalScrollPixels;
    public final long uptimeMillis;
    public final int deviceId;

    public RotaryScrollEvent(float verticalScrollPixels, float horizontalScrollPixels, int deviceId, long uptimeMillis) {
        this.verticalScrollPixels = verticalScrollPixels;
        this.horizontalScrollPixels = horizontalScrollPixels;
        this.uptimeMillis = uptimeMillis;
        this.deviceId = deviceId;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof RotaryScrollEvent) {
            RotaryScrollEvent event = (RotaryScrollEvent) other;
            if (event.verticalScrollPixels == verticalScrollPixels
                    && event.horizontalScrollPixels == horizontalScrollPixels
                    && event.uptimeMillis == uptimeMillis
                    && event.deviceId == deviceId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hash = LongHashCombiner.combine(
                FloatHashCombiner.combine(Float.hashCode(verticalScrollPixels) * 31, horizontalScrollPixels, 31),
                uptimeMillis, 31);
        return Integer.hashCode(deviceId) + hash;
    }

    @Override
    @NotNull
    public final String toString() {
        return StringBuilderUtils.appendWithSuffix(
                new StringBuilder("RotaryScrollEvent(verticalScrollPixels=").append(verticalScrollPixels)
                        .append(",horizontalScrollPixels=").append(horizontalScrollPixels)
                        .append(",uptimeMillis=").append(uptimeMillis).append(",deviceId="),
                deviceId, ')');
    }
}
