// Stand-in for the PDF SDK's core (a renderer that can't be had here): only the members the app calls.
// Pending render requests per canvas; the stand-in renders nothing in the background.
package com.soldebex.pdf;

public class RenderQueue {
    public void resetCanvas(int canvasId) {
    }
}
