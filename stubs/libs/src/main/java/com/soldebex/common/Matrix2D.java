// Stand-in for the PDF SDK's core (a renderer that can't be had here): only the members the app calls.
// An affine transform a b c d h v.
package com.soldebex.common;

public class Matrix2D {
    public double a = 1, b = 0, c = 0, d = 1, h = 0, v = 0;

    public static Matrix2D fromHandle(long handle) {
        Matrix2D found = Handles.get(handle);
        return found != null ? found : new Matrix2D();
    }
}
