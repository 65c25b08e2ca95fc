package com.soldebex.pdf;

/**
 * The class containing a timestamping result.
 */
public class TimestampingResult {

    private long handle;

    /**
     * Wraps an existing native handle, which this object later releases through destroy() or
     * finalize().
     */
    public TimestampingResult(long handle) {
        this.handle = handle;
    }

    /**
     * Returns the native handle.
     */
    public long __GetHandle() {
        // Returns zero once destroy() has run.
        return handle;
    }

    public static native long GetResponseVerificationResult(long __this__);

    /**
     * Get the TimestampVerificationResult of timestamp response, if available.
     *
     * @return TimestampVerificationResult of timestamp response, if available.
     */
    public EmbeddedTimestampVerificationResult getResponseVerificationResult() {
        // Wraps whatever handle native code returns, without checking
        // hasResponseVerificationResult() first; each call creates a new wrapper.
        return new EmbeddedTimestampVerificationResult(GetResponseVerificationResult(handle));
    }

    public static native boolean GetStatus(long __this__);

    /**
     * The status of timestamping.
     *
     * @return The status of timestamping.
     */
    public boolean getStatus() {
        return GetStatus(handle);
    }

    public static native byte[] GetData(long __this__);

    /**
     * Get the DER data of response from the timestamping authority.
     *
     * @return The DER data of response from the timestamping authority.
     */
    public byte[] getData() {
        return GetData(handle);
    }

    public static native String GetString(long __this__);

    /**
     * If verification fails, the failure reason can be obtained as a string.
     *
     * @return the reason for the verification failure as a string
     */
    public String getString() {
        return GetString(handle);
    }

    public static native boolean HasResponseVerificationResult(long __this__);

    /**
     * Check if the timestamp response has a verification result.
     *
     * @return whether the timestamp response has a verification result.
     */
    public boolean hasResponseVerificationResult() {
        return HasResponseVerificationResult(handle);
    }

    public static native void Destroy(long __this__);

    /**
     * Immediately reclaims, deletes or recycles any underlying resources. If this
     * native resource is already deleted, the call is ignored.
     */
    public void destroy() {
        if (handle != 0) {
            Destroy(handle);
            // Clearing the handle makes repeated destroy() calls, including from finalize(),
            // no-ops.
            handle = 0;
        }
    }

    /**
     * Calls {@link #destroy()}
     */
    @Override
    public void finalize() {
        destroy();
    }
}
