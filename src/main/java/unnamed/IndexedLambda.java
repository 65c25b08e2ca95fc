package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class IndexedLambda extends LambdaBase implements Function1 {
    public final int kind;
    public final Function1 function;
    public final Object source;

    public IndexedLambda(Function1 function1, Object obj, int i) {
        super(1);
        this.kind = i;
        this.function = function1;
        this.source = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                int intValue = ((Number) obj).intValue();
                return ((EventHandler) this.function).invoke(((Object[]) this.source)[intValue]);
            default:
                int intValue2 = ((Number) obj).intValue();
                Object obj2 = ((List) this.source).get(intValue2);
                ((ItemCallback) this.function).invoke(obj2);
                return "tool";
        }
    }
}
