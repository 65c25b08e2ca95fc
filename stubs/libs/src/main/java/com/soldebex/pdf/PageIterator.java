// Stand-in for the PDF SDK's core (a renderer that can't be had here): walks a PDFDoc's pages in order.
package com.soldebex.pdf;

import java.util.List;

public class PageIterator {
    private final List<Page> pages;
    private int position;

    PageIterator(List<Page> pages, int position) {
        this.pages = pages;
        this.position = position;
    }

    public boolean hasNext() {
        return position < pages.size();
    }

    public Page next() {
        return pages.get(position++);
    }

    /** The page next() gives. */
    Page current() {
        return pages.get(position);
    }
}
