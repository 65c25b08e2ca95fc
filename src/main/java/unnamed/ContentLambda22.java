package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambda22 implements Function2 {

    public final long token;
    public final Brush scope;

    @Override
    public final Object invoke(Object composerV, Object changedV) {
        Composer2 composer = (Composer2) composerV;
        int changed = ((Number) changedV).intValue();

        // Composition runs unless the low bits equal 2 and the composer allows skipping; otherwise
        // the group is skipped.
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            long token = this.token;
            Brush scope = this.scope;
            // The content is always rendered with changed flags of 0.
            ContentBuilder.render(token, scope, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }

    public ContentLambda22(long token, Brush scope) {
        this.token = token;
        this.scope = scope;
    }
}
