package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentWrapper extends LambdaBase implements Function2 {
    public final BindingInflater<ContentScope, Composer2, Integer, Unit> content;

    public ContentWrapper(BindingInflater<? super ContentScope, ? super Composer2, ? super Integer, Unit> content) {
        super(2);
        this.content = (BindingInflater<ContentScope, Composer2, Integer, Unit>) content;
    }

    @Override
    public final Object invoke(Object composerV, Object intV) {
        Composer2 composer = (Composer2) composerV;
        int changed = ((Number) intV).intValue();
        // A changed value with low bits equal to 2 means nothing changed, so the group can be
        // skipped when the composer allows it.
        if ((changed & 3) == 2) {
            if (composer.getSkipping()) {
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        BindingInflater<ContentScope, Composer2, Integer, Unit> content = this.content;
        // Every invocation builds a fresh scope and passes 0 as the changed flags.
        ContentScopeImpl scopeInstance = new ContentScopeImpl();

        content.invoke(scopeInstance, composer, 0);
        return Unit.INSTANCE;
    }
}
