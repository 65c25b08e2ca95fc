package com.soldebex.crypto;

/**
 * Owns one native distinguished-name handle, freed once by release or by the finalizer.
 */
public class X501DistinguishedName {
    private long handle;
    public static native String[] GetStringValuesForAttribute(long self, long oid);
    public static native long[] GetAllAttributesAndValues(long self);
    public static native boolean HasAttribute(long self, long oid);
    public static native void Destroy(long self);

    public X501DistinguishedName(long handle) {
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

    public final X501AttributeTypeAndValue[] getAttributesAndValues() {
        // Each returned handle becomes a wrapper that owns it. An empty native array gives an
        // empty result.
        long[] handles = GetAllAttributesAndValues(this.handle);
        X501AttributeTypeAndValue[] wrappers = new X501AttributeTypeAndValue[handles.length];

        for(int i = 0; i < handles.length; ++i)
            wrappers[i] = new X501AttributeTypeAndValue(handles[i]);

        return wrappers;
    }

    public final String[] getStringValues(ObjectIdentifier attribute) {
        // Only the attribute's handle is passed, so the ObjectIdentifier must not be released
        // before this call.
        return GetStringValuesForAttribute(this.handle, attribute.getHandle());
    }

    public final boolean hasAttribute(ObjectIdentifier attribute) {
        return HasAttribute(this.handle, attribute.getHandle());
    }

    @Override
    public final void finalize() {
        this.release();
    }
}
