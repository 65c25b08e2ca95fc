// Stand-in for the PDF SDK's core (a renderer that can't be had here): only the members the app calls.
// A data source the core reads from.
package com.soldebex.filters;

import com.soldebex.common.Handles;

public class Filter {
    /** The data this filter reads; null when it has none. */
    public java.io.InputStream getInputStream() {
        return null;
    }

    /** Where this filter writes; null when it takes no data. */
    public java.io.OutputStream getOutputStream() {
        return null;
    }

    public long __GetHandle() {
        return Handles.of(this);
    }
}
