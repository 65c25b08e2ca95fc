package unnamed;

import androidx.annotation.NonNull;

public final class LogTag {
    public final String tag;
    public final String value;

    public LogTag(@NonNull String tag, String value) {
        // Tags longer than 23 characters are rejected.
        if (tag.length() > 23) {
            throw new IllegalArgumentException(String.format("tag \"%s\" is longer than the %d character maximum", tag, 23));
        }
        this.tag = tag;
        // An empty value is stored as null, so null and "" behave the same.
        this.value = (value == null || value.length() <= 0) ? null : value;
    }
}
