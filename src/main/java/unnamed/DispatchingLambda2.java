package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class DispatchingLambda2 extends LambdaBase implements Function1 {
	public final int kind;
	public final Object target;
	public final Object payload;
	
	public DispatchingLambda2(int kind, Object target, Object payload) {
		super(1);
		this.kind = kind;
		this.target = target;
		this.payload = payload;
	}

	@Override
	public final Object invoke(Object arg) {
		// kind 0 repositions the popup and returns a disposer. Any other kind passes
		// payload[index] to target and returns "small"; an index outside the list throws.
		switch (kind) {
			case 0: {
				UnitValue value = (UnitValue) arg;
				PopupHostView popupView = (PopupHostView) this.target;
				popupView.setPositionProvider((PopupPositioner) this.payload);
				popupView.updatePosition();
				return new PopupDisposer();
			}
			default: {
				int intValue = ((Number) arg).intValue();
				Object item = ((List<?>) this.payload).get(intValue);
				((LambdaDispatcher2) this.target).invoke(item);
				return "small";
			}
		}
	}
}
