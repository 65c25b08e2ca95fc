// Stand-in for the PDF SDK's core (a renderer that can't be had here): only the members the app calls.
package com.soldebex.pdf;

import com.soldebex.common.Handles;

public class Highlights {
    public final long nativePtr = Handles.of(this);
    public final long handle = nativePtr;
}
