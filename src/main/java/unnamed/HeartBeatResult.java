package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class HeartBeatResult extends AbstractHeartBeatResult {
    public final String userAgent;
    public final ArrayList usedDates;

    /**
     * A null userAgent throws NullPointerException. usedDates is stored exactly as given.
     */
    public HeartBeatResult(String str, ArrayList arrayList) {
        if (str != null) {
            this.userAgent = str;
            this.usedDates = arrayList;
            return;
        }
        throw new NullPointerException("Null userAgent");
    }

    @Override
    public final List<String> getUsedDates() {
        return this.usedDates;
    }

    @Override
    public final String getUserAgent() {
        return this.userAgent;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any AbstractHeartBeatResult can compare equal, through its getters, not only this class.
        if (obj instanceof AbstractHeartBeatResult) {
            AbstractHeartBeatResult result = (AbstractHeartBeatResult) obj;
            if (!this.userAgent.equals(result.getUserAgent()) || !this.usedDates.equals(result.getUsedDates())) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the same two fields that equals compares, using the multiplier 1000003.
        return ((this.userAgent.hashCode() ^ 1000003) * 1000003) ^ this.usedDates.hashCode();
    }

    @Override
    public final String toString() {
        return "HeartBeatResult{userAgent=" + this.userAgent + ", usedDates=" + this.usedDates + "}";
    }
}
