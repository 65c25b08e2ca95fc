// Stand-in for the PDF SDK's core (a renderer that can't be had here): only the members the app calls.
// The views laid over the pages (progress, page number); the stand-in shows none.
package com.soldebex.pdf;

public class OverlayController {
    public void reset() {
    }

    public void hide() {
    }
}
