package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Launches the sheet task in scope and notifies the listener and callback when it finishes.
 */
public final class LaunchAction implements Function0 {
    public final SecondaryState scope;
    public final SheetState state;
    public final PanelState.Listener listener;
    public final ActionCallback callback;

    public LaunchAction(SecondaryState secondaryState, SheetState sheetState, PanelState.Listener listener, ActionCallback actionCallback) {
        this.scope = secondaryState;
        this.state = sheetState;
        this.listener = listener;
        this.callback = actionCallback;
    }

    @Override
    public final Object invoke() {
        SheetState state = this.state;
        SheetTask task = new SheetTask(state, null);
        // The completion handler runs on success, failure or cancellation alike.
        BuildersKt.launch(this.scope, null, null, task, 3).invokeOnCompletion(new SheetCompletionHandler(state, this.listener, this.callback, 0));
        return Unit.INSTANCE;
    }
}
