package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Writes each new state into the holder first, then notifies the callback; either may be null and
 * is then skipped.
 */
public final class StateSetter extends LambdaBase implements Function1<UiState, Unit> {
    public final StateHolder state;
    public final Function1<UiState, Unit> callback;

    public StateSetter(StateHolder state, Function1<? super UiState, Unit> callback) {
        super(1);
        this.state = state;
        this.callback = (Function1<UiState, Unit>) callback;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(UiState uiState) {
        UiState uiState2 = uiState;
        if (this.state != null) {
            // Holder is updated before the callback runs, so the callback can read the new state.
            this.state.current.setValue(uiState2);
        }
        if (this.callback != null) {
            this.callback.invoke(uiState2);
        }
        return Unit.INSTANCE;
    }
}
