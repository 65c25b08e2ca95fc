// Stand-in for the PDF SDK's core (a renderer that can't be had here): only the members the app calls.
// An action a link or the view runs (a go-to, a URI ...), chained by GetNext.
package com.soldebex.pdf;

public class Action {
    private final long handle;

    public Action(long handle) {
        this.handle = handle;
    }

    public Action(com.soldebex.sdf.Obj obj) {
        this.handle = obj == null ? 0 : obj.getHandle();
    }

    public Action(long handle, Object owner) {
        this.handle = handle;
    }

    public com.soldebex.sdf.Obj GetNext() {
        return null;
    }

    public int getType() {
        return 0;
    }

    public com.soldebex.sdf.Obj getSDFObj() {
        return com.soldebex.sdf.Obj.create(handle, null);
    }
}
