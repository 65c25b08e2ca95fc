package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One lambda class serves two uses. Index 0 returns provide(). Any other index calls onCancel()
 * and returns Unit, so the receiver's type must match the index.
 */
public final class DispatchLambda3 extends LambdaBase implements Function0<Object> {
    public final Object receiver;
    public final int index;

    public DispatchLambda3(Object receiver, int index) {
        super(0);
        this.index = index;
        this.receiver = receiver;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return ((ValueProvider) this.receiver).provide();
            default:
                ((CancelListener) this.receiver).onCancel();
                return Unit.INSTANCE;
        }
    }
}
