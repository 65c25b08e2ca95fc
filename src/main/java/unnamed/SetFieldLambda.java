package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SetFieldLambda extends LambdaBase implements Function2 {
	
	public static final SetFieldLambda INSTANCE = new SetFieldLambda(2);
	
	public SetFieldLambda(int i) {
		super(i);
	}
	
	@Override
	public final Object invoke(Object obj, Object obj2) {
		((CellHolder) obj).cells = (GridCells) obj2;
		return Unit.INSTANCE;
	}
}
