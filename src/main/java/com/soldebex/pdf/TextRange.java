package com.soldebex.pdf;

/**
 * Class that represents a contiguous range of text on a single page.
 */
public class TextRange {

    /**
     * Zero means no native object is held; destroy() sets it to zero after deleting so the object
     * is never deleted twice.
     */
    private long handle;

    /**
     * Object that owns the native handle, kept reachable while this range is in use.
     */
    private Object owner;

    /**
     * Creates a new native text range.
     */
    public TextRange() {
        this.handle = TextRangeCreate();
    }

    /**
     * @param handle native handle
     * @param owner Storage
     */
    public TextRange(long handle, Object owner) {
        // The owner argument is stored, so this instance keeps it reachable.
        this.handle = handle;
        this.owner = owner;
    }

    public static native long TextRangeCreate();

    /**
     * @param __this__ native handle
     */
    public static native void Delete(long __this__);

    /**
     * Immediately reclaims, deletes or recycles any underlying resources. If this
     * native resource is already deleted, the call is ignored.
     */
    public void destroy() {
        if (handle != 0) {
            Delete(handle);
            // Zeroing here turns a second destroy(), including the one from finalize(), into a
            // no-op.
            handle = 0;
        }
    }

    /**
     * Calls {@link #destroy()}
     */
    @Override
    public void finalize() {
        // Runs only at garbage collection; calling destroy() earlier makes this call do nothing.
        destroy();
    }

    /**
     * @param __this__ native handle
     */
    public static native int GetPageNumber(long __this__);

    /**
     * Returns the page number for the range.
     *
     * @return The page number for the range.
     */
    public int getPageNumber() {
        // After destroy() this and the other getters pass a handle of zero to native code.
        return GetPageNumber(handle);
    }

    /**
     * @param __this__ native handle
     */
    public static native double[] GetQuads(long __this__);

    /**
     * Returns an array of quadrilaterals (quads) that the range text is highlighting.
     *
     * @return Returns an array of quadrilaterals (quads) that the range text is highlighting.
     */
    public double[] getQuads() {
        return GetQuads(handle);
    }

    /**
     * @param __this__ native handle
     */
    public static native String GetText(long __this__);

    /**
     * Returns the string containing the text of the range.
     *
     * @return The string containing the text of the range.
     */
    public String getText() {
        return GetText(handle);
    }

    /**
     * @param __this__ native handle
     */
    public static native String GetTextAfter(long __this__, int nChars);

    /**
     * Returns the given number of characters of text that follows the range.
     *
     * @param nChars The number of characters to retrieve
     * @return Returns the given number of characters of text that follows the range.
     */
    public String getTextAfter(int nChars) {
        return GetTextAfter(handle, nChars);
    }

    /**
     * @param __this__ native handle
     */
    public static native String GetTextBefore(long __this__, int nChars);

    /**
     * Returns the given number of characters of text that precedes the range.
     *
     * @param nChars The number of characters to retrieve
     * @return Returns the given number of characters of text that precedes the range.
     */
    public String getTextBefore(int nChars) {
        return GetTextBefore(handle, nChars);
    }
}
