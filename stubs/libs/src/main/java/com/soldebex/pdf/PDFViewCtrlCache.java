// Stand-in for the PDF SDK's core (a renderer that can't be had here): only the members the app calls.
// The view's thumbnails and page boxes per page.
package com.soldebex.pdf;

import android.graphics.Bitmap;
import android.util.SparseArray;
import com.soldebex.pdf.pages.PageInfo;

public class PDFViewCtrlCache {
    private final SparseArray<PageInfo> pages = new SparseArray<>();
    private final SparseArray<Bitmap> thumbs = new SparseArray<>();

    public synchronized PageInfo getPageInfo(int page) {
        PageInfo info = pages.get(page);
        if (info == null) {
            info = new PageInfo();
            pages.put(page, info);
        }
        return info;
    }

    public synchronized int[] getPageNumbers() {
        int[] numbers = new int[pages.size()];
        for (int i = 0; i < numbers.length; i++) numbers[i] = pages.keyAt(i);
        return numbers;
    }

    public synchronized void storeThumbnail(int page, Bitmap bitmap, Rect cropBox, Rect mediaBox) {
        thumbs.put(page, bitmap);
        getPageInfo(page).pageBox = cropBox;
    }

    public synchronized void removeThumb(int page) {
        thumbs.remove(page);
    }

    public boolean isFull() {
        return false;
    }

    public synchronized int getThumbCount() {
        return thumbs.size();
    }

    public synchronized void clear() {
        thumbs.clear();
    }

    public synchronized void reset() {
        thumbs.clear();
        pages.clear();
    }
}
