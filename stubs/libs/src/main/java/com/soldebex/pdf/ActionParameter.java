// Stand-in for the PDF SDK's core (a renderer that can't be had here): only the members the app calls.
// An action handed to the view to run.
package com.soldebex.pdf;

import com.soldebex.common.Handles;

public class ActionParameter {
    private final Action action;
    public final long handle;

    public ActionParameter(Action action) {
        this.action = action;
        this.handle = Handles.of(this);
    }

    public Action getAction() {
        return action;
    }
}
