package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Holds a shared lambda instance.
 */
public final class LambdaHolder {
	@NotNull
	public static final NoOpConsumer noOpConsumer = NoOpConsumer.INSTANCE;
}
