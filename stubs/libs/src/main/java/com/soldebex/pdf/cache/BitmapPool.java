// Stand-in for the PDF SDK's core (a renderer that can't be had here): only the members the app calls.
// Reuses the bitmaps the view draws pages into.
package com.soldebex.pdf.cache;

import android.graphics.Bitmap;
import java.util.ArrayList;
import java.util.List;

public class BitmapPool {
    private static final BitmapPool instance = new BitmapPool();
    private final List<Bitmap> free = new ArrayList<>();

    public static BitmapPool getInstance() {
        return instance;
    }

    public synchronized void recycle(Bitmap bitmap) {
        free.add(bitmap);
    }

    public synchronized void clear() {
        free.clear();
    }
}
