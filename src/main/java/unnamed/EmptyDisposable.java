package unnamed;

/**
 * Dispose does nothing, so calling it any number of times is harmless.
 */
public final class EmptyDisposable implements Disposable {
	
	@Override
	public final void dispose() {
	}
}
