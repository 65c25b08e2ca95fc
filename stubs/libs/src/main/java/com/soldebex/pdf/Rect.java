// Stand-in for the PDF SDK's core (a renderer that can't be had here): only the members the app calls.
// A rectangle x1 y1 x2 y2 in page or screen coordinates.
package com.soldebex.pdf;

import com.soldebex.common.Handles;

public class Rect {
    public double x1, y1, x2, y2;
    public final long nativePtr = Handles.of(this);

    public Rect() {
    }

    public Rect(double x1, double y1, double x2, double y2) {
        set(x1, y1, x2, y2);
    }

    /** A copy of the rectangle that [handle] stands for (empty for 0). */
    public Rect(long handle) {
        Rect found = Handles.get(handle);
        if (found != null) set(found.x1, found.y1, found.x2, found.y2);
    }

    public void set(double x1, double y1, double x2, double y2) {
        this.x1 = x1; this.y1 = y1; this.x2 = x2; this.y2 = y2;
    }

    public double getX1() { return x1; }
    public double getX2() { return x2; }
    public double getY1() { return y1; }
    public double getY2() { return y2; }
}
