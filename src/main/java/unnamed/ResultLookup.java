package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function0;

public final class ResultLookup {
	/**
	 * The key's default supplier yields null, so an unset key also reads as null.
	 */
	public static final @NotNull ScopeKey<ScanSettings> resultKey = new ScopeKey<>(Empty.INSTANCE);

	/**
	 * Returns null whenever the scope state is inactive, without reading the key.
	 */
	public static @Nullable ScanSettings findResult(final @NotNull ScopeContext scope) {
		if (scope.getState().isActive) {
			return (ScanSettings) scope.read(resultKey);
		} else return null;
	}

	public static final class Empty extends LambdaBase implements Function0<ScanSettings> {
		public static final Empty INSTANCE = new Empty(0);

		public Empty(final int arity) {
			super(arity);
		}

		@Override
		public final ScanSettings invoke() {
			return null;
		}
	}
}
