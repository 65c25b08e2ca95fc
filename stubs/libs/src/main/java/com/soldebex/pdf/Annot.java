// Stand-in for the PDF SDK's core (a renderer that can't be had here): only the members the app calls.
// An annotation on a page, known to the view by its handle.
package com.soldebex.pdf;

import com.soldebex.common.Handles;

public class Annot {
    public static final int e_Stamp = 12;

    public final long handle;
    public final long nativePtr;

    public Annot(long handle, Object owner) {
        this.handle = handle;
        this.nativePtr = handle;
    }

    public long __GetHandle() {
        return handle;
    }

    public int getType() {
        Object found = Handles.get(handle);
        return found instanceof Integer ? (Integer) found : 0;
    }
}
