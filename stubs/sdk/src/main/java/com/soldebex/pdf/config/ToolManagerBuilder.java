// Stand-in for the PDF SDK's viewer UI (can't be had here), compiled with the app because it works on the app's PDFViewCtrl.
// The tool manager's settings, as the viewer's config carries them.
package com.soldebex.pdf.config;

import android.os.Bundle;

public class ToolManagerBuilder {
    final Bundle settings = new Bundle();

    public static ToolManagerBuilder from() {
        return new ToolManagerBuilder();
    }

    public ToolManagerBuilder setInkMultiStrokeEnabled(boolean enabled) {
        settings.putBoolean("ink_multi_stroke", enabled);
        return this;
    }

    public ToolManagerBuilder setAutoSelect(boolean autoSelect) {
        settings.putBoolean("auto_select", autoSelect);
        return this;
    }
}
