// Stand-in for the PDF SDK's core (a renderer that can't be had here): the error the SDK's calls raise.
// Unchecked, so the app's Java catch blocks around stand-in calls compile as they stand.
package com.soldebex.common;

public class PDFNetException extends RuntimeException {
    public PDFNetException(String message) {
        super(message);
    }

    /** An error raised by the core: the failed condition, where, and the message. */
    public PDFNetException(String condition, long line, String file, String function, String message) {
        super(message + " (" + condition + " in " + function + ", " + file + ":" + line + ")");
    }

    public PDFNetException(String message, Throwable cause) {
        super(message, cause);
    }
}
