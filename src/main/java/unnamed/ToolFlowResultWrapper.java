package unnamed;

import com.dalnezo.app.android.features.tools_flow.ToolFlowActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ToolFlowResultWrapper implements Function2 {
    public final ToolFlowActivity $activity;
    public final int $$changed;
    public final DismissCallback $state;
    public final Function1 $toolEvent;

    public ToolFlowResultWrapper(ToolFlowActivity toolFlowActivity, DismissCallback dismissCallback, Function1 function1, int i) {
        this.$activity = toolFlowActivity;
        this.$state = dismissCallback;
        this.$toolEvent = function1;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The Integer argument is unboxed but its value is not used.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        ToolFlowActivity toolFlowActivity = this.$activity;
        ToolFlowActivity.ToolFlowActivityFactory toolFlowActivityFactory = ToolFlowActivity.FACTORY;
        // Forwards the captured state and event callback to HandleToolEvents, setting bit 0 of the
        // captured change flags before interleaveBits.
        toolFlowActivity.HandleToolEvents(this.$state, this.$toolEvent, composer, ComposeUtils.interleaveBits(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
