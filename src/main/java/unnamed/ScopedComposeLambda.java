package unnamed;

import kotlin.Unit;

public final class ScopedComposeLambda extends LambdaBase implements BindingInflater {

    /**
     * The content that is rendered in the provided scope.
     */
    public final Brush content;

    /**
     * The flags passed on to
     * {@link Brush#render(ComposableScope, Integer, Composer2, Integer)} with each call.
     */
    public final int flags;

    /**
     * @param content The content to render.
     * @param flags   The flags passed on to the content.
     */
    public ScopedComposeLambda(Brush content, int flags) {
        super(3);
        this.content = content;
        this.flags = flags;
    }

    /**
     * Renders {@link #content} in the given scope, passing {@link #flags} along,
     * unless the composer can skip this group.
     *
     * @param parent   The scope to render in.
     * @param composer The composer to run this composition on.
     * @param changed  The bitmask of changed arguments.
     * @return the {@link Unit#INSTANCE} object.
     */
    @Override
    public final Object invoke(Object parent, Object composer, Object changed) {
        ComposableScope scope = (ComposableScope) parent;
        Composer2 composerz = (Composer2) composer;
        int dirty = ((Number) changed).intValue();
        // Bits 1–2 describe the scope. When the caller left both clear, the composer is asked, and
        // 4 is recorded for changed or 2 for unchanged.
        if ((dirty & 6) == 0) {
            int instanceBit = dirty & 8;
            dirty |= composerz.changed(scope) ? 4 : 2;
        }
        // Rendering is skipped only when (dirty & 19) is 18, that is bit 0 clear and bits 1 and 4
        // set, and the composer is also skipping.
        if ((dirty & 19) != 18 || !composerz.skipping()) {
            Integer flags = this.flags;
            // Only bits 1–3 are forwarded; e.g. dirty 0x17 passes 0x6.
            Integer value = dirty & 0xe;
            this.content.render(scope, flags, composerz, value);
        } else {
            composerz.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

}
