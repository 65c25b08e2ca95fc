// Stand-in for the PDF SDK's core (a renderer that can't be had here): a set of 1-based page numbers.
package com.soldebex.pdf;

import java.util.ArrayList;
import java.util.List;

public class PageSet {
    final List<Integer> pages = new ArrayList<>();

    public PageSet(int pageNum) {
        pages.add(pageNum);
    }
}
