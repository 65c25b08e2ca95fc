package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProcessLambda implements Function2 {
    public final ComposableHost host;
    public final ContentSlot config;
    public final Function1 callback;

    public ProcessLambda(ComposableHost host, ContentSlot config, Function1 callback, int id) {
        this.host = host;
        this.config = config;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is unboxed and ignored.
        Composer2 composer = (Composer2) obj;
        ((Integer) obj2).intValue();
        // The last argument to TrailingActions is always interleaveBits(1), whatever the caller
        // passed.
        int bits = ComposeUtils.interleaveBits(1);
        ContentSlot config = this.config;
        Function1 callback = this.callback;
        this.host.TrailingActions(config, callback, composer, bits);
        return Unit.INSTANCE;

    }
}
