// Stand-in for the PDF SDK's core (a renderer that can't be had here): only the members the app calls.
// A document's permissions; the stand-in's documents are open to all.
package com.soldebex.sdf;

public class SecurityHandler {
    public boolean getPermission(int permission) {
        return true;
    }
}
