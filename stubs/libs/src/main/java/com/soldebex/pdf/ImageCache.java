// Stand-in for the PDF SDK's core (a renderer that can't be had here): only the members the app calls.
// Reusable bitmaps for the view's drawing.
package com.soldebex.pdf;

import android.graphics.Bitmap;

public class ImageCache {
    private boolean enabled = true;

    public static class Holder {
        private static final ImageCache instance = new ImageCache();

        public static ImageCache getInstance() {
            return instance;
        }
    }

    public static class BitmapStore {
        private static final ImageCache instance = new ImageCache();

        public static ImageCache getInstance() {
            return instance;
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void clear() {
    }

    public void release(Bitmap bitmap) {
    }

    public Bitmap obtain(int width, int height) {
        return width > 0 && height > 0 ? Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888) : null;
    }

    public Bitmap getBitmap(int width, int height) {
        return obtain(width, height);
    }
}
