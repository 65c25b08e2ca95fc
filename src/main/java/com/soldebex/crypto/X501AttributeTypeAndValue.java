package com.soldebex.crypto;

/**
 * Owns one native handle, freed once by release or by the finalizer.
 */
public class X501AttributeTypeAndValue {
    private long handle;
    public static native long GetAttributeTypeOID(long self);
    public static native String GetStringValue(long self);
    public static native void Destroy(long self);

    public X501AttributeTypeAndValue(long handle) {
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

    public final ObjectIdentifier getAttributeType() {
        // Each call creates a new ObjectIdentifier that owns its own handle and frees it
        // independently of this object.
        return new ObjectIdentifier(GetAttributeTypeOID(this.handle));
    }

    public final String getValue() {
        return GetStringValue(this.handle);
    }

    @Override
    public final void finalize() {
        this.release();
    }
}
