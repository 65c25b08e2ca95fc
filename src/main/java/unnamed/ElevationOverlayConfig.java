package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalnezo.app.android.R;

public final class ElevationOverlayConfig {
    public static final int DEFAULT_ELEVATION;
    public final boolean elevationOverlayEnabled;
    public final int overlayColor;
    public final int surfaceColor;
    public final float displayDensity;
    public final int elevationOverlayAccentColor;

    /**
     * Theme values are read once here. A missing attribute yields false, or color 0.
     */
    public ElevationOverlayConfig(@NonNull Context context) {
        this.elevationOverlayEnabled = ThemeAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        this.overlayColor = ActivityScope.resolveColor(context, R.attr.elevationOverlayColor, 0);
        this.elevationOverlayAccentColor = ActivityScope.resolveColor(context, R.attr.elevationOverlayAccentColor, 0);
        this.surfaceColor = ActivityScope.resolveColor(context, R.attr.colorSurface, 0);
        // Density is captured at construction, so later display changes are not reflected.
        this.displayDensity = context.getResources().getDisplayMetrics().density;
    }

    static {
        // Math.round(5.1000000000000005) gives 5.
        DEFAULT_ELEVATION = (int) Math.round(5.1000000000000005);
    }
}
