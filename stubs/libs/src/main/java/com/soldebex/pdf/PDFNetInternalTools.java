// Stand-in for the PDF SDK's core (a renderer that can't be had here): only the members the app calls.
package com.soldebex.pdf;

import android.util.Log;

public class PDFNetInternalTools {
    public static void logMessage(int level, String tag, String message, int line) {
        Log.println(Math.max(Log.VERBOSE, Math.min(Log.ASSERT, level + 2)), tag, message + " (" + line + ")");
    }
}
