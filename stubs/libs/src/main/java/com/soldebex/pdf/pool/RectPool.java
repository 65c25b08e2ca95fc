// Stand-in for the PDF SDK's core (a renderer that can't be had here): only the members the app calls.
// Reuses rectangles the view lays pages out with.
package com.soldebex.pdf.pool;

import android.graphics.Rect;
import java.util.ArrayDeque;

public class RectPool {
    private static final RectPool instance = new RectPool();
    private final ArrayDeque<Rect> free = new ArrayDeque<>();

    public static RectPool getInstance() {
        return instance;
    }

    public synchronized Rect obtain() {
        Rect rect = free.poll();
        return rect != null ? rect : new Rect();
    }

    public synchronized void recycle(Rect rect) {
        rect.setEmpty();
        free.push(rect);
    }
}
