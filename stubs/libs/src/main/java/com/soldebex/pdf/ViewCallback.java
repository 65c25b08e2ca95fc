// Stand-in for the PDF SDK's core (a renderer that can't be had here): only the members the app calls.
package com.soldebex.pdf;

public interface ViewCallback {
}
