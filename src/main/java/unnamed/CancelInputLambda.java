package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CancelInputLambda extends BaseLambda implements Function0 {
    public final InputView view;
    public final MotionEventForwarder handler;

    public CancelInputLambda(InputView view, MotionEventForwarder handler) {
        super(0);
        this.view = view;
        this.handler = handler;
    }

    @Override
    public final Object invoke() {
        // The forwarder receives action 3 on the posted queue before pending input events on the
        // view are cancelled.
        Closeables.post(new ForwarderAction(this.handler, 3));
        this.view.cancelPendingInputEvents();
        return Unit.INSTANCE;
    }
}
