// Stand-in for the PDF SDK's core (a renderer that can't be had here): only the members the app calls.
// Converting a non-PDF document for viewing; the stand-in converts none, so a conversion has failed (2).
package com.soldebex.pdf;

import com.soldebex.common.Handles;

public class DocumentConversion {
    public int getConversionStatus() {
        return 2;
    }

    public long __GetHandle() {
        return Handles.of(this);
    }
}
