package com.soldebex.crypto;

/**
 * Owns one native certificate handle. Release frees it once, and the finalizer calls release.
 */
public class X509Certificate {
    private long handle;
    public static native long CreateFromFile(String filepath);
    public static native long CreateFromBuffer(byte[] buffer);
    public static native void Destroy(long self);
    public static native byte[] GetData(long self);
    public static native long[] GetExtensions(long self);
    public static native String GetFingerprint(long self, int digestAlgorithmId);
    public static native long GetIssuerField(long self);
    public static native long GetNotAfterEpochTime(long self);
    public static native long GetNotBeforeEpochTime(long self);
    public static native int GetRawX509VersionNumber(long self);
    public static native byte[] GetSerialNumber(long self);
    public static native long GetSubjectField(long self);
    public static native String ToString(long self);

    public X509Certificate(long handle) {
        this.handle = handle;
    }

    public X509Certificate(String filepath) {
        // The native create call runs first, and the wrapper stores whatever handle it returns.
        this(CreateFromFile(filepath));
    }

    public X509Certificate(byte[] buffer) {
        this(CreateFromBuffer(buffer));
    }

    public final long getHandle() {
        return this.handle;
    }

    public final void release() {
        if (this.handle != 0L) {
            Destroy(this.handle);
            this.handle = 0L;
        }

    }

    public final byte[] getData() {
        return GetData(this.handle);
    }

    public final X509Extension[] getExtensions() {
        // Each returned handle becomes an X509Extension that owns and frees it. An empty native
        // array gives an empty result.
        long[] handles = GetExtensions(this.handle);
        X509Extension[] wrappers = new X509Extension[handles.length];

        for(int i = 0; i < handles.length; ++i) {
            wrappers[i] = new X509Extension(handles[i]);
        }

        return wrappers;
    }

    public final String getSha256Fingerprint() {
        // Shorthand for getFingerprint with e_sha256.
        return this.getFingerprint(DigestAlgorithm.e_sha256);
    }

    public final String getFingerprint(DigestAlgorithm digestAlgorithm) {
        return GetFingerprint(this.handle, digestAlgorithm.value);
    }

    @Override
    public final void finalize() {
        this.release();
    }

    public final X501DistinguishedName getIssuerField() {
        // Each call returns a new wrapper owning a fresh native handle, independent of this
        // certificate's lifetime.
        return new X501DistinguishedName(GetIssuerField(this.handle));
    }

    public final long getNotAfterEpochTime() {
        return GetNotAfterEpochTime(this.handle);
    }

    public final long getNotBeforeEpochTime() {
        return GetNotBeforeEpochTime(this.handle);
    }

    public final int getRawX509VersionNumber() {
        return GetRawX509VersionNumber(this.handle);
    }

    public final byte[] getSerialNumber() {
        return GetSerialNumber(this.handle);
    }

    public final X501DistinguishedName getSubjectField() {
        // Each call returns a new wrapper owning a fresh native handle, as with getIssuerField.
        return new X501DistinguishedName(GetSubjectField(this.handle));
    }

    @Override
    public final String toString() {
        return ToString(this.handle);
    }
}
