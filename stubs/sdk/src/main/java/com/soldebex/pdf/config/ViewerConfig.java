// Stand-in for the PDF SDK's viewer UI (can't be had here), compiled with the app because it works on the app's PDFViewCtrl.
// The viewer's settings; the viewer fragments read them from their arguments.
package com.soldebex.pdf.config;

import android.os.Bundle;

public class ViewerConfig {
    final Bundle settings;

    ViewerConfig(Bundle settings) {
        this.settings = settings;
    }

    public boolean isDocumentEditingEnabled() {
        return settings.getBoolean("document_editing", true);
    }

    public String getInitialToolbarTag() {
        return settings.getString("initial_toolbar_tag");
    }

    public static class Builder {
        private final Bundle settings = new Bundle();

        public Builder showBottomToolbar(boolean show) {
            settings.putBoolean("bottom_toolbar", show);
            return this;
        }

        public Builder showTopToolbar(boolean show) {
            settings.putBoolean("top_toolbar", show);
            return this;
        }

        public Builder showAnnotationToolbarOption(boolean show) {
            settings.putBoolean("annotation_toolbar_option", show);
            return this;
        }

        public Builder fullscreenModeEnabled(boolean enabled) {
            settings.putBoolean("fullscreen", enabled);
            return this;
        }

        public Builder showPageNumberIndicator(boolean show) {
            settings.putBoolean("page_number_indicator", show);
            return this;
        }

        public Builder toolManagerBuilder(ToolManagerBuilder builder) {
            settings.putBundle("tool_manager", builder.settings);
            return this;
        }

        public Builder documentEditingEnabled(boolean enabled) {
            settings.putBoolean("document_editing", enabled);
            return this;
        }

        public Builder annotationPositionSnappingEnabled(boolean enabled) {
            settings.putBoolean("position_snapping", enabled);
            return this;
        }

        public Builder initialToolbarTag(String tag) {
            settings.putString("initial_toolbar_tag", tag);
            return this;
        }

        public ViewerConfig build() {
            return new ViewerConfig(settings);
        }
    }
}
