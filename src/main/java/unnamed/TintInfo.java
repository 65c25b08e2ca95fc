package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/**
 * These are plain tint settings. The has flags say whether each value was set.
 */
public final class TintInfo {
    public boolean hasTintMode;
    public PorterDuff.Mode tintMode;
    public ColorStateList tint;
    public boolean hasTint;
}
