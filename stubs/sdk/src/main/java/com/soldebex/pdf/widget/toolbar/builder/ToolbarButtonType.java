// Stand-in for the PDF SDK's viewer UI (can't be had here), compiled with the app because it works on the app's PDFViewCtrl.
// The kinds of annotation tool a toolbar button starts.
package com.soldebex.pdf.widget.toolbar.builder;

public enum ToolbarButtonType {
    TEXT_HIGHLIGHT, FREE_HIGHLIGHT, TEXT_UNDERLINE, INK, FREE_TEXT, TEXT_STRIKEOUT, TEXT_SQUIGGLY, STICKY_NOTE,
    ERASER, SQUARE, CIRCLE, POLYGON, POLY_CLOUD, LINE, ARROW, POLYLINE, IMAGE, STAMP, LINK, CHECKMARK, CROSS, DOT,
    CUSTOM_SELECTABLE
}
