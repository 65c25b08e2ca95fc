package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NoOpFloatCallback extends Lambda implements Function1 {
	public static final NoOpFloatCallback INSTANCE = new NoOpFloatCallback(1);
	
	public NoOpFloatCallback(int i) {
		super(i);
	}
	
	@Override
	public final Object invoke(Object obj) {
		((Number) obj).floatValue();
		return Unit.INSTANCE;
	}
}
