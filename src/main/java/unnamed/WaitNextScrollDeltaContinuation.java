package unnamed;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

@DebugInfo(c = "androidx.compose.foundation.gestures.MouseWheelScrollingLogic", f = "MouseWheelScrollable.kt", l = 227, m = "dispatchMouseWheelScroll$waitNextScrollDelta")
public final class WaitNextScrollDeltaContinuation extends SuspendContinuation {
	public WheelScrollLogic logic;
	public ObjectHolder holder;
	public FloatHolder floatHolder;
	public DeltaChannel channel;
	public ObjectHolder otherHolder;
	public Object result;
	public int label;

	// Always throws.
	public WaitNextScrollDeltaContinuation() {
		super(null);
		throw null;
	}

	public WaitNextScrollDeltaContinuation(Continuation continuation) {
		super(continuation);
	}

	@Override
	public final Object invokeSuspend(@NotNull Object result) {
		this.result = result;
		this.label |= 0x80000000;
		return WheelScrollLogic.waitNextScrollDelta(null, null, null, null, null, 0L, this);
	}
}
