// Stand-in for the PDF SDK's core (a renderer that can't be had here): only the members the app calls.
package com.soldebex.sdf;

import com.soldebex.common.Handles;

public class SDFDoc {
    public enum SaveMode { LINEARIZED }

    public long __GetHandle() {
        return Handles.of(this);
    }
}
