// Stand-in for the PDF SDK's core (a renderer that can't be had here): only the members the app calls.
// Animates the view from one set of page rectangles to another; the stand-in jumps to the end state.
package com.soldebex.pdf;

import android.graphics.RectF;
import android.util.SparseArray;

public class ZoomAnimator {
    private boolean running;

    public void reset(boolean cancel) {
        running = false;
    }

    public void start(RectF from, RectF to, SparseArray<RectF> fromPages, SparseArray<RectF> toPages) {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }
}
