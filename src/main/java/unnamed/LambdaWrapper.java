package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * kind selects behaviour: 0 returns the function's result, 1 discards it and returns Unit,
 * anything else runs a builder and returns what it read.
 */
public final class LambdaWrapper extends LambdaBase implements Function0 {
	public final int kind;
	public final Object target;

	public LambdaWrapper(int kind, Function0 function) {
		super(0);
		this.kind = kind;
		switch (kind) {
			case 1:
				this.target = (LambdaBase)function;
				break;
			default:
				// Kinds other than 1 must be given a FunctionAdapter, or the cast fails at
				// construction.
				this.target = (FunctionAdapter)function;
				break;
		}
	}

	public LambdaWrapper(BuilderFunction lambda) {
		super(0);
		this.kind = 2;
		this.target = lambda;
	}

	@Override
	public final Object invoke() {
		Object result;
		switch (this.kind) {
			case 0:
				result = ((Function0)this.target).invoke();
				break;
			case 1:
				((Function0)this.target).invoke();
				result = Unit.INSTANCE;
				break;
			default:
				ResultBuilder builder = new ResultBuilder();
				((BuilderFunction)this.target).invoke(builder);
				// Reads back everything written, using the builder's size after the lambda
				// finished.
				result = builder.read(builder.size);
				break;
		}

		return result;
	}
}
