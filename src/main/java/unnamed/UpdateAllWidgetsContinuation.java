package unnamed;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.dalnezo.app.android.widget.WidgetsProvider", f = "WidgetsProvider.kt", l = {16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26}, m = "updateAllRegisteredWidgets")
public final class UpdateAllWidgetsContinuation extends SuspendContinuation {
    public int label;
    public Object result;
    public Context context;
    public final StartupRunner owner;

    public UpdateAllWidgetsContinuation(StartupRunner startupRunner, SuspendContinuation suspendContinuation) {
        super(suspendContinuation);
        this.owner = startupRunner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resumed call, so initialize reuses this continuation
        // instead of wrapping it again.
        this.label |= Integer.MIN_VALUE;
        return this.owner.initialize(null, this);
    }
}
