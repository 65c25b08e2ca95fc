package unnamed;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public final class SelectionOverlayConfig implements Serializable {

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SelectionOverlayConfig)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        throw null;
    }

    @Override
    @NotNull
    public final String toString() {
        return "SelectionOverlayConfiguration(overlayEnabled=false, automaticSelectionEnabled=false, textFormat=null, polygonColor=0, textColor=0, textContainerColor=0, highlightedPolygonColor=null, highlightedTextColor=null, highlightedTextContainerColor=null)";
    }
}
