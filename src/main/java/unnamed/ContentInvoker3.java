package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentInvoker3 implements Function2 {

    public final long key;

    public final TextStyleConfig state;

    public final Function2 content;

    public final int flags;

    public ContentInvoker3(long j, TextStyleConfig textStyleConfig, Function2 function2, int i) {
        this.key = j;
        this.state = textStyleConfig;
        this.content = function2;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer2 innerVar = (Composer2) obj;
        ((Integer) obj2).intValue();
        int composerIntNN = ComposeUtils.interleaveBits(this.flags | 1);
        ViewFinder.render(this.key, this.state, this.content, innerVar, composerIntNN);
        return Unit.INSTANCE;
    }
}
