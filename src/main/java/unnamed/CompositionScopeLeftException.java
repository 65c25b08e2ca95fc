package unnamed;

/**
 * A cancellation cause for coroutines whose scope has left the composition.
 */
public final class CompositionScopeLeftException extends PlatformCancellationException {

    public CompositionScopeLeftException() {
        super("The coroutine scope left the composition");
    }
}
