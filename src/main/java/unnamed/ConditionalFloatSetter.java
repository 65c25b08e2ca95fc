package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ConditionalFloatSetter implements Function1 {
    public final boolean fullValue;
    public final Function0 valueProvider;

    public ConditionalFloatSetter(final Function0 function0, final boolean fullValue) {
        this.fullValue = fullValue;
        this.valueProvider = function0;
    }

    /**
     * When fullValue is true, progress is set to 1.0 and the provider is never called. Otherwise
     * the provider is called on every invoke.
     */
    @Override
    public final Object invoke(final Object o) {
        ((ProgressContainer)o).setProgress(this.fullValue ? 1.0f : ((Number)this.valueProvider.invoke()).floatValue());
        return Unit.INSTANCE;
    }
}
