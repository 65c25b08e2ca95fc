package com.soldebex.crypto;

/**
 * Owns one native extension handle, as created by X509Certificate.getExtensions. Release and the
 * finalizer free it once.
 */
public class X509Extension {
    private long handle;
    public static native int[] GetData(long self);
    public static native long GetObjectIdentifier(long self);
    public static native boolean IsCritical(long self);
    public static native String ToString(long self);
    public static native void Destroy(long self);
    public X509Extension(long handle) {
        this.handle = handle;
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

    public final int[] getData() {
        return GetData(this.handle);
    }

    public final long getObjectIdentifier() {
        // Returns the raw identifier handle, not an ObjectIdentifier wrapper.
        return GetObjectIdentifier(this.handle);
    }

    public final boolean isCritical() {
        return IsCritical(this.handle);
    }

    @Override
    public final void finalize() {
        this.release();
    }

    @Override
    public final String toString() {
        return ToString(this.handle);
    }
}
