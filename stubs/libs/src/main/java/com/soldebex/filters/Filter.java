// Stand-in for the PDF SDK's core (a renderer that can't be had here): only the members the app calls.
// A data source the core reads from.
package com.soldebex.filters;

import com.soldebex.common.Handles;

public class Filter {
    public long __GetHandle() {
        return Handles.of(this);
    }
}
