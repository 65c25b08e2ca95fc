package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda2 implements Function2 {
	
	public final SharedElementScreen.State state;
	
	public final ScreenModifier modifier;
	
	public final Brush content;
	
	public final int flags;
	
	public ScreenContentLambda2(SharedElementScreen.State state, ScreenModifier modifier, Brush brush, int flags) {
		this.state = state;
		this.modifier = modifier;
		this.content = brush;
		this.flags = flags;
	}
	
	@Override
	public final Object invoke(Object object, Object object2) {
		Composer2 composer2 = (Composer2) object;
		((Integer) object2).getClass();
		SharedElementHost.renderSharedElement(this.state, this.modifier, this.content, composer2, ComposeUtils.interleaveBits(this.flags | 1));
		return Unit.INSTANCE;
	}
}
