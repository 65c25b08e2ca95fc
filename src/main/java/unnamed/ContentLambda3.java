package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Re-emits the layer content with fixed changed flags.
 */
public final class ContentLambda3 implements Function2 {
    public final ContentSlot composition;
    public final Brush scope;

    /**
     * The int argument is not stored.
     */
    public ContentLambda3(ContentSlot composition, Brush scope, int i) {
        this.composition = composition;
        this.scope = scope;
    }

    /**
     * The incoming changed value is ignored; the layer content is always rendered with the flags
     * from interleaveBits(49).
     */
    @Override
    public final Object invoke(Object composerV, Object changedV) {
        Composer2 composer = (Composer2) composerV;
        int changed = ComposeUtils.interleaveBits(49);
        Brush scope = this.scope;
        ContentSlot composition = this.composition;

        LayerContent.render(composition, scope, composer, changed);
        return Unit.INSTANCE;
    }
}
