// Stand-in for the PDF SDK's core (a renderer that can't be had here): only the members the app calls.
// A filter that writes what the core saves into an output stream.
package com.soldebex.filters;

import java.io.OutputStream;

public class OutputStreamFilter extends Filter {
    private final OutputStream stream;

    public OutputStreamFilter(OutputStream stream) {
        this.stream = stream;
    }

    @Override
    public OutputStream getOutputStream() {
        return stream;
    }
}
