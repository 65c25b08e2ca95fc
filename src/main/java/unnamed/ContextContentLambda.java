package unnamed;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Compose lambda that renders content with a setter that is remembered per context.
 */
public final class ContextContentLambda implements Function2 {
    public final ContentRenderer content;
    public final Context context;

    public ContextContentLambda(ContentRenderer content, Context context) {
        this.content = content;
        this.context = context;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        var composer = (Composer2) arg1;
        // Skips only when the low two changed bits equal 0b10 (arguments unchanged) and the
        // composer allows skipping.
        if ((((Number) arg2).intValue() & 0b11) != 0b10 || !composer.isSkipping()) {
            composer.startReplaceableGroup(0x4C5DE2);
            Context context = this.context;
            var remembered = composer.changed(context);
            var value = composer.rememberedValue();
            // Builds a new setter when the context changed or nothing is remembered yet, so one
            // setter is reused across recompositions.
            if (remembered || value == Composer2.ComposerConstants.EMPTY) {
                value = new ContextSetter(context, 1);
                composer.updateRememberedValue(value);
            }
            var setter = (Function1) value;
            composer.endReplaceableGroup();
            content.render(null, setter, composer, 0);
        }
        else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
