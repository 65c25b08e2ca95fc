package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionDispatcher3 implements Function0 {

    public final int kind;
    public final Object target;

    public ActionDispatcher3(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        // kind selects both the cast applied to target and the result. Cases 0, 1 and default
        // return a Boolean, while cases 2 and 3 fall through to Unit. A target of the wrong type
        // throws ClassCastException.
        switch (kind) {
            case 0 -> {
                return ((MediaSource) this.target).size() == 0;
            }
            case 1 -> {
                ((Function0) this.target).invoke();
                return Boolean.TRUE;
            }
            case 2 -> {
                ListenerUtils.dispatch((ResultHolder) this.target);
            }
            case 3 -> {
                DispatchFunction2 dispatcher = new DispatchFunction2(4);
                SignInScreen.SignInState signInState = (SignInScreen.SignInState) this.target;
                // The dispatcher runs only for an IncompleteForm state; other states do nothing.
                Unit invoke = (Unit) (signInState instanceof SignInScreen.SignInState.IncompleteForm
                        ? dispatcher.invoke(signInState)
                        : null);
            }
            default -> {
                // This is true only for a strictly positive value.
                return ((Number) ((DocumentList.DocumentItem) this.target).value.getValue()).floatValue() > 0.0f;
            }
        }
        return Unit.INSTANCE;
    }
}
