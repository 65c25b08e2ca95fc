// Stand-in for the PDF SDK's core (a renderer that can't be had here): only the members the app calls.
// The optional-content (layer) context a view draws with.
package com.soldebex.pdf.ocg;

import com.soldebex.common.Handles;

public class Context {
    public static Context __Create(long handle, Object owner) {
        Context found = Handles.get(handle);
        return found != null ? found : new Context();
    }

    public long __GetHandle() {
        return Handles.of(this);
    }
}
