// Stand-in for the PDF SDK's core (a renderer that can't be had here): only the members the app calls.
// A colour, components 0..1.
package com.soldebex.pdf;

import com.soldebex.common.Handles;

public class ColorPt {
    public final double x, y, z, w;

    public ColorPt(double x, double y, double z, double w) {
        this.x = x; this.y = y; this.z = z; this.w = w;
    }

    /** The colour that [handle] stands for (black for 0). */
    public ColorPt(long handle) {
        ColorPt found = Handles.get(handle);
        x = found == null ? 0 : found.x; y = found == null ? 0 : found.y; z = found == null ? 0 : found.z; w = found == null ? 0 : found.w;
    }

    public long __GetHandle() {
        return Handles.of(this);
    }
}
