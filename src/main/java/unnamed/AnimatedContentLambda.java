package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Holds the arguments of one androidx.compose.animation.d.a call so the composer can invoke it
 * again.
 */
public final class AnimatedContentLambda extends Lambda implements Function2 {
    public final Function1<Object, Boolean> $contentKey;
    public final Function2<VisibilityPhase, VisibilityPhase, Boolean> $equality;
    public final int $fill;
    public final androidx.compose.ui.d $modifier;
    public final EnterSpec $rememberContains;
    public final StateTransition<Object> $source;
    public final ExitSpec $transition;
    public final ComposableSlot $updateHashTable;

    public AnimatedContentLambda(StateTransition transition, Function1 function1, androidx.compose.ui.d modifier, EnterSpec enterSpec, ExitSpec exitSpec, Function2 function2, ComposableSlot slot, int i) {
        super(2);
        this.$source = transition;
        this.$contentKey = function1;
        this.$modifier = modifier;
        this.$rememberContains = enterSpec;
        this.$transition = exitSpec;
        this.$equality = function2;
        this.$updateHashTable = slot;
        this.$fill = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer2 composer = (Composer2) obj;
        ((Number) obj2).intValue();
        // Bit 0 of $fill is forced on before the value is transformed and passed as the final
        // argument.
        int y = ComposeUtils.interleaveBits(this.$fill | 1);
        StateTransition<Object> transition = this.$source;
        Function1<Object, Boolean> function1 = this.$contentKey;
        androidx.compose.ui.d modifier = this.$modifier;
        EnterSpec enterSpec = this.$rememberContains;
        ComposableSlot slot = this.$updateHashTable;
        // The argument order matches the constructor: transition, key function, modifier, enter
        // spec, exit spec, equality check, slot, then composer and flags.
        androidx.compose.animation.d.a(transition, function1, modifier, enterSpec, this.$transition, this.$equality, slot, composer, y);
        return Unit.INSTANCE;
    }
}
