// Stand-in for the PDF SDK's tools layer (can't be had here), compiled with the app because it works on the app's PDFViewCtrl.
// The tools' resources that the app names: the empty title of a button that shows only its icon.
package com.soldebex.pdf.tools;

public final class R {
    public static final class string {
        public static final int empty_title = com.dalnezo.app.android.R.string.empty_title;
    }
}
