package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableWrapper4 implements Function2 {
	
	public final Function0 content;
	
	public final long key;
	
	public final PanelState state;
	
	public final AnimatableState owner;
	
	public final Brush scope;
	
	public final int flags;
	
	public ComposableWrapper4(Function0 function0, long j, PanelState panelState, AnimatableState animatableState, Brush brush, int flags) {
		this.content = function0;
		this.key = j;
		this.state = panelState;
		this.owner = animatableState;
		this.scope = brush;
		this.flags = flags;
	}
	
	@Override
	public final Object invoke(Object object, Object object2) {
		Composer2 composer2 = (Composer2) object;
		((Integer) object2).getClass();
		PanelContent.render(this.content, this.key, this.state, this.owner, this.scope, composer2, ComposeUtils.interleaveBits(this.flags | 1));
		return Unit.INSTANCE;
	}
}
