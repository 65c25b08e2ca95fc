// Stand-in for the PDF SDK's core (a renderer that can't be had here): only the members the app calls.
// What the view keeps about a page it lays out.
package com.soldebex.pdf.pages;

import com.soldebex.pdf.Rect;

public class PageInfo {
    public Rect pageBox;
}
