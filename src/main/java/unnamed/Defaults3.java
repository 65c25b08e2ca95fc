package unnamed;

import org.jetbrains.annotations.NotNull;

public final class Defaults3 {
	
	@NotNull
	public static final NoOpFloatCallback DEFAULT_CALLBACK;
	
	static {
		// Uses NoOpFloatCallback's singleton, so there is only one no-op instance.
		NoOpFloatCallback noOpFloatCallback = NoOpFloatCallback.INSTANCE;
		DEFAULT_CALLBACK = noOpFloatCallback;
	}
}
