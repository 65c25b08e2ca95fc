// Stand-in for the PDF SDK's core (a renderer that can't be had here): only the members the app calls.
// The renderer's view of what is visible: page rectangles on screen, and whether rendering runs
// (state 1: rendering).
package com.soldebex.pdf;

import android.graphics.Rect;
import android.graphics.RectF;
import android.util.SparseArray;

public class DocumentRenderer {
    private final SparseArray<RectF> pageRects = new SparseArray<>();
    private boolean paused;

    public synchronized SparseArray<RectF> getPageRects() {
        return pageRects;
    }

    public int getState() {
        return paused ? 0 : 1;
    }

    public void setRenderingPaused(boolean paused) {
        this.paused = paused;
    }

    public synchronized void updateVisibleRects(Rect visibleRect, Rect clipRect, SparseArray<Rect> rects, SparseArray<RectF> clipRects) {
        pageRects.clear();
        for (int i = 0; i < rects.size(); i++) pageRects.put(rects.keyAt(i), new RectF(rects.valueAt(i)));
    }
}
