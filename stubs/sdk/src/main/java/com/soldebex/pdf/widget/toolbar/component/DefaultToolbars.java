// Stand-in for the PDF SDK's viewer UI (can't be had here), compiled with the app because it works on the app's PDFViewCtrl.
// The ids of the default toolbars' buttons.
package com.soldebex.pdf.widget.toolbar.component;

public class DefaultToolbars {
    public enum ButtonId {
        TEXT_HIGHLIGHT, FREE_HIGHLIGHT, TEXT_UNDERLINE, INK, FREE_TEXT, TEXT_STRIKEOUT, TEXT_SQUIGGLY, STICKY_NOTE,
        ERASER, SQUARE, CIRCLE, POLYGON, POLY_CLOUD, LINE, ARROW, POLYLINE, IMAGE, STAMP, LINK, CHECKMARK, CROSS, DOT,
        SIGNATURE;

        public int value() {
            return 100 + ordinal();
        }
    }
}
