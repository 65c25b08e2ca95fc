package unnamed;

import android.content.Context;

/**
 * Wraps the given context in a new component.
 */
public final class ContextFactory implements ComponentRegistry.Factory {
    @Override
    public final ContextComponent create(Context context) {
        return new ContextComponent(context);
    }
}
